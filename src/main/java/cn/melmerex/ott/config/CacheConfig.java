/*
 * Cache lifetimes in seconds, where -1 means keep forever and 0 means no caching.
 */
package cn.melmerex.ott.config;

//本地缓存相关配置
public class CacheConfig {
    public static final int cache_indefinitely = -1;//永久缓存

    public static final int cache_no_cache = 0;//不使用缓存

    /**
     * 60 * 60 * 24 = 86400 seconds.
     */
    public  static final int cache_one_day = 60 * 60 * 24;//缓存一天

    public static final int cache_half_day = 60 * 60 * 12;//缓存半天

    public static final int cache_an_hour = 60 * 60;//缓存一个小时

    public static final int cache_half_hour = 60 * 30;//缓存半个小时

}
