/*
 * Maps ad platform type strings to numeric cp id strings, and converts integer cents to a decimal
 * yuan string.
 */
package app.ad.channel.util;

import android.text.TextUtils;

/**
 * 广告平台名称与 cp id 的映射，以及价格换算
 */
public class CpIdMapper {

    public static String getCpId(String cpType) {
        String result = "getCpId: " + cpType;
        // Null or empty input falls back to "100", the same value returned for any type not
        // matched below.
        if (TextUtils.isEmpty(cpType)) {
            return "100";
        }
        switch (cpType) {
            case "guangdiantong":
                return "1";
            case "toutiao":
                return "2";
            case "baidu":
                return "3";
            case "kuaishou":
                return "4";
            case "vivo":
                return "7";
            case "jdsdk":
                return "10";
            case "pdd":
                return "11";
        }
        return "100";
    }

    public static String centsToYuan(int cents) {
        // Uses float division, so 150 gives "1.5", 100 gives "1.0" and 5 gives "0.05".
        return String.valueOf(cents * 1.0f / 100);
    }

}
