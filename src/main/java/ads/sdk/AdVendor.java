/*
 * String keys identifying ad vendors, shared as interface constants. Matching code compares these
 * exact values, so editing a value changes which vendor it matches.
 */
package ads.sdk;

/**
* Description: 广告厂商
*/
public interface AdVendor {


    String vendorPdd = "pdd";
    String vendorYj = "yj";
    String vendorKdxf = "kdxf";
    String vendorBx = "bx";

    String vendorLx = "lx";
    String vendorMeituan = "meituan";//美团
    String vendorJumo = "jumo";
    String vendorJixin = "jixin";
    /**
     * Its value does not echo the constant's name, so search by the string when tracing its use.
     */
    String vendorOwn = "evveza";
    String vendorOwnQuickApp = "yueyoukuaiyingyong";
    String vendorToutiao = "toutiaoapi"; //头条
    String vendorHuawei = "huaweiapi"; //华为
    String vendorTairui = "tairui";
    String vendor360 = "360api"; //360
    String vendorJdtg = "jdtgapi";

    String vendorJd = "jdapi";
    String vendorZygh = "zyghapi";
    String vendorPexin = "pexinapi";
    String vendorYydsp = "yydsp";
    String vendorLocal = "local_api_ad";  //本地广告
    String vendorYyts = "yytsapi";
    String vendorQh = "qhapi";
    /**
     * Separate from vendorOppoApi below: an equality check on "oppo" does not match "oppoapi".
     */
    String vendorOppo = "oppo";
    String vendorShidai = "shidaiapi";

    String vendorXhly = "xhlyapi";
    String vendorXxly = "xxlyapi";

    String vendorOppoApi = "oppoapi";  // oppo api 广告

    String vendorVivo = "vivoapi";  // vivo api 广告

    String vendorHonor = "honorapi";  // 荣耀

}
