/*
 * Packs a dotted four-part version into one long, using 8, 16, 16 and 24 bits for the parts from
 * high to low; any parse failure gives 0.
 */
package cn.melmerex.ott.utils;

public class CommonUtils {

    /**
     * 将点分版本号转换为长整型，解析失败返回0
     */
    public static long transform(String verName) {
        long verno = 0;
        try {
            String[] s = verName.split("\\.");
            int val32;
            val32 = Integer.valueOf(s[0]);
            verno <<= 8;
            verno += val32 & 0xff;
            val32 = Integer.valueOf(s[1]);
            verno <<= 16;
            verno += val32 & 0xffff;
            val32 = Integer.valueOf(s[2]);
            verno <<= 16;
            verno += val32 & 0xffff;
            val32 = Integer.valueOf(s[3]);
            verno <<= 24;
            verno += val32 & 0xffffff;
        } catch (Exception e) {
            verno = 0;
        }
        return verno;
    }
}
