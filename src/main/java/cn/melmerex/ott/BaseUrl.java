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

    /**
     * The address as the code names it, or, when the setting ott.server (for example
     * http://127.0.0.1:8123) is given, the same path on that server.
     */
    public static String address(String url) {
        String server = System.getProperty("ott.server");
        if (url == null || server == null || server.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^[A-Za-z]+://[^/]+", server);
    }
}
