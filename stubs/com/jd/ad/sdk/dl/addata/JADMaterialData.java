// Stand-in for the JD ad SDK's JADMaterialData.
package com.jd.ad.sdk.dl.addata;

public class JADMaterialData {
    public int getMediaSpecSetType() {
        return 0;
    }

    public boolean getVideoUrl() {
        return false;
    }
}
