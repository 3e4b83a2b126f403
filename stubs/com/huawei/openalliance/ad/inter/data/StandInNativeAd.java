// Stand-in for the ads the Huawei ads SDK returns: an image ad built from the ad slot id, with a
// title, a description and a placeholder picture (inline data URL, no network).
package com.huawei.openalliance.ad.inter.data;

import java.util.Collections;
import java.util.List;

public class StandInNativeAd implements INativeAd {
    /** A 1x1 grey PNG, so image loaders get a picture without going to the network. */
    static final String PLACEHOLDER_IMAGE =
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";

    private final String adId;
    private final int index;

    public StandInNativeAd(String adId, int index) {
        this.adId = adId;
        this.index = index;
    }

    @Override public List<ImageInfo> getImageInfos() {
        return Collections.singletonList(new ImageInfo(PLACEHOLDER_IMAGE, 690, 388));
    }

    @Override public boolean isValid() {
        return true;
    }

    /** 3: a large picture. */
    @Override public int getCreativeType() {
        return 3;
    }

    @Override public String getTitle() {
        return "Stand-in ad " + adId + (index > 0 ? " #" + (index + 1) : "");
    }

    @Override public String getDescription() {
        return "Stand-in ad for slot " + adId;
    }

    @Override public String getLabel() {
        return "广告";
    }

    @Override public String getCta() {
        return "查看详情";
    }
}
