// Stand-in for the JD ad SDK's JADMaterialData.
package com.jd.ad.sdk.dl.addata;

import java.util.ArrayList;
import java.util.List;

public class JADMaterialData {
    public String getTitle() {
        return "JD stand-in ad";
    }

    public String getDescription() {
        return "Stand-in native ad";
    }

    public List<String> getImageUrls() {
        return new ArrayList<>();
    }

    public int getMediaSpecSetType() {
        return 0;
    }

    public String getVideoUrl() {
        return null;
    }
}
