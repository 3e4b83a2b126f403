// Stand-in for the Xiaomi MiMo ad SDK's NativeAdData: an image ad built from the tag id, with a
// title, a description and a placeholder picture (inline data URL, no network).
package com.miui.zeus.mimo.sdk;

import java.util.Collections;
import java.util.List;

public class NativeAdData {
    /** A 1x1 grey PNG, so image loaders get a picture without going to the network. */
    static final String PLACEHOLDER_IMAGE =
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";

    private final String tagId;

    NativeAdData(String tagId) {
        this.tagId = tagId;
    }

    public List<String> getImageList() {
        return Collections.singletonList(PLACEHOLDER_IMAGE);
    }

    public String getVideoUrl() {
        return null;
    }

    /** 2: a large picture. */
    public int getAdStyle() {
        return 2;
    }

    /** 1: opens a page. */
    public int getAdType() {
        return 1;
    }

    public String getTitle() {
        return "Stand-in ad " + tagId;
    }

    public String getDesc() {
        return "Stand-in ad for tag " + tagId;
    }

    public String getIconUrl() {
        return PLACEHOLDER_IMAGE;
    }

    public String getButtonText() {
        return "查看详情";
    }
}
