/*
 * Translates ad-platform keys and numeric template and format codes into the codes another layer
 * expects, through three stateless static lookups that share no state and need no call order.
 */
package app.ad.sigmob;

/**
 * SDK 标识与模板类型映射。
 */
public final class AdCodeMapper {

    /** 广告平台标识 → 平台编号映射，未知平台（含 null）返回 "10001" */
    public static String toPlatformId(String sdkKey) {
        // Null is checked before the switch because switching on a null String throws
        // NullPointerException; for example "sigmobsdk" maps to "1" while an unknown key reaches
        // default.
        if (sdkKey == null) {
            return "10001";
        }
        switch (sdkKey) {
            case "sigmobsdk":       return "1";
            case "toutiao":         return "2";
            case "guangdiantong":   return "3";
            case "kuaishou":        return "4";
            case "baidu":           return "5";
            default:                return "10001";
        }
    }

    /**
     * 模板类型映射：1 → 12，2 → 10，其余 → 0。
     */
    public static int toTemplateType(int template) {
        return template == 1 ? 12 : (template == 2 ? 10 : 0);
    }

    /**
     * 广告形式映射：1 → 2，其余 → 1。
     */
    public static int toFormatCode(int adFormat) {
        return adFormat == 1 ? 2 : 1;
    }
}
