package cn.melmerex.ott;

/**
 * These are compile-time constants inlined into callers, so changing one needs their
 * recompilation.
 */
public class BaseUrl {
    //入口域名，末尾不要加 /
    public final static  String entryUrl="http://gateway.example";

    //终端接口主域名
    public final static  String utermUrl="http://terminal.example";

}
