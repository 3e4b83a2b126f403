/*
 * Decides whether the device is an Honor phone running MagicUI 4.0.0 or later, or MagicOS 7.0.0 or
 * later. It reads the magic version system property through reflection and compares it with the
 * matching threshold. compareVersion drops everything up to the first underscore and compares the
 * dot-separated parts numerically, using parseVersionPart to read each part. Separately,
 * getPromotionType maps the Honor SDK promotion purpose onto an internal type code.
 */
package app.honor;

import android.os.Build;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

import java.lang.reflect.Method;

public final class VersionUtil {


    /**
     * 判断当前系统是否为MagicUI4.0或以上版本，或MagicOS7.0或以上版本。
     *
     * @return boolean值，true为MagicUI4.0及以上版本或MagicOS7.0及以上版本
     */
    public static boolean isHonorMagicUi() {
        try {
            boolean isHonorMagicUi = false;
            String manufacturer = Build.MANUFACTURER;
            // SystemProperties is not part of the public SDK, so it is reached by reflection, and
            // invoke gets null because get is static. Any reflection failure ends in the catch and
            // returns false.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class);
            String magicVersion = (String) getMethod.invoke(null, "ro.build.version.magic");
            if ((manufacturer.equalsIgnoreCase("HONOR")) && (magicVersion != null)) {
                // Example: "MagicOS_7.1" reduces to parts [7,1] against [7,0,0]. At index 1, 1
                // beats 0, the result is 1, and the check passes. "MagicUI_3.1.0" gives 3 against
                // 4, returns -1 and fails.
                if (magicVersion.startsWith("MagicUI") && compareVersion(magicVersion, "MagicUI_4.0.0") >= 0) {
                    isHonorMagicUi = true;
                } else if (magicVersion.startsWith("MagicOS") && compareVersion(magicVersion, "MagicOS_7.0.0") >= 0) {
                    isHonorMagicUi = true;
                }
            }
            return isHonorMagicUi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 比较版本号字符串，提取数字部分进行比较。
     *
     * @param version1 第一个版本号字符串
     * @param version2 第二个版本号字符串
     * @return 如果 version1 > version2 返回 1
     *         如果 version1 < version2 返回 -1
     *         如果相等返回 0
     */
    public static int compareVersion(String version1, String version2) {
        // The limit of 2 keeps everything after the first underscore, so "MagicOS_7.0_beta"
        // becomes "7.0_beta". A string with no underscore is compared whole.
        version1 = version1.contains("_") ? version1.split("_",2)[1] : version1;
        version2 = version2.contains("_") ? version2.split("_",2)[1] : version2;
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int maxLength = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < maxLength; i++) {
            // Missing trailing parts count as 0, so "7.0" and "7.0.0" compare equal and 0 is
            // returned.
            int a = i < parts1.length ? parseVersionPart(parts1[i]) : 0;
            int b = i < parts2.length ? parseVersionPart(parts2[i]) : 0;
            if (a != b) {
                return Integer.compare(a, b);
            }
        }
        return 0; // 完全相等
    }

    /**
     * 从字符串中提取数字部分并转换为整数。
     *
     * @param part 版本号字符串的某部分
     * @return 提取的数字部分，如果提取失败则返回 0
     */
    public static int parseVersionPart(String part) {
        // Only leading digits are read: "12rc" gives 12, while "rc1" gives 0 because the first
        // letter ends the loop. A digit run too large for an int also gives 0.
        if (part == null || part.isEmpty()) {
            return 0;
        }
        StringBuilder numericPart = new StringBuilder();
        for (char c : part.toCharArray()) {
            if (Character.isDigit(c)) {
                numericPart.append(c);
            } else {
                break; // 遇到非数字字符时停止提取
            }
        }
        if (numericPart.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(numericPart.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }




    // 将荣耀广告的推广目的映射为内部推广类型
    public static int getPromotionType(PictureTextExpressAd data) {
        // Purposes 0, 1, 2, 3 and 103 map to 12, 10, 11, 13 and 16. Any other purpose falls back
        // to 0.
        switch (data.getPromotionPurpose()) {
            case 0:
                return 12;
            case 1:
                return 10;
            case 2:
                return 11;
            case 3:
                return 13;
            case 103:
                return 16;
            default:
                return 0;
        }
    }
}
