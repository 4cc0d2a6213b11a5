/*
 * Builds ApiService proxies on one of RetrofitFactory's three clients: cache-only, network-only,
 * or normal, where the request's own Cache-Control header decides how long a response stays
 * cached.
 */
package cn.melmerex.ott.lib.okhttp;

public class ApiFactory {

    public static ApiService createCacheApiService(String baseUrl) {
        return RetrofitFactory.getInstance().getRetrofitCache(baseUrl).create(ApiService.class);
    }

    public static ApiService createNetworkApiService(String baseUrl) {
        return RetrofitFactory.getInstance().getRetrofitNetwork(baseUrl).create(ApiService.class);
    }

    public static ApiService createNormalApiService(String baseUrl) {
        return RetrofitFactory.getInstance().getRetrofitNormal(baseUrl).create(ApiService.class);
    }
}
