/*
 * Static helpers that turn JD material data into the framework's numeric material and spec codes.
 */
package jd;

import android.text.TextUtils;

import com.jd.ad.sdk.dl.addata.JADMaterialData;

public class JdMaterialUtils {

    public static int getMaterialType(JADMaterialData mJADMaterialData) {
        int specType = mJADMaterialData.getMediaSpecSetType();
        // Type 2 needs both a non-empty video URL and spec 10007 or 10008. For example, spec 10007
        // with an empty URL gives 1.
        if (!TextUtils.isEmpty(mJADMaterialData.getVideoUrl())
                && (specType == 10007
                || specType == 10008)) {
            return 2;
        }
        return 1;
    }

    public static int getSpecType(JADMaterialData mMaterialData) {
        return 10;
    }

}
