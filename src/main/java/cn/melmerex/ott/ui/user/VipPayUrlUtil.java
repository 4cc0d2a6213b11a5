/*
 * Holds a base address and relative request paths as public static, non-final strings, so any code
 * can reassign them at runtime.
 */
package cn.melmerex.ott.ui.user;

public class VipPayUrlUtil {
    public static String csDomainName="http://paytest.example/api_02";
    public static String reqProductUrl="/new/boss/reqProductListGen";

    public static String reqPriceUrl="/new/boss/reqProductPriceListGen";

    public static String payUrl="/new/boss/itemVerificationWithLogInGen";

    public static String reqOrderInfourl="/new/boss/reqOrderInfo";

    public static String reqCardUrl="/card/successGen";

    public static String reqVoucherUrl="/new/boss/reqVoucherListGen";

}
