// Stand-in for the JD ad SDK's JADMaterialData: an image ad built from the slot id, with a title,
// a description and a placeholder picture (inline data URL, no network).
package com.jd.ad.sdk.dl.addata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JADMaterialData {
    /** A 1x1 grey PNG, so image loaders get a picture without going to the network. */
    static final String PLACEHOLDER_IMAGE =
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";

    private final String slotId;

    public JADMaterialData(String slotId) {
        this.slotId = slotId;
    }

    public String getTitle() {
        return "Stand-in ad " + slotId;
    }

    public String getDescription() {
        return "Stand-in native ad for slot " + slotId;
    }

    public List<String> getImageUrls() {
        return new ArrayList<>(Collections.singletonList(PLACEHOLDER_IMAGE));
    }

    public int getMediaSpecSetType() {
        return 0;
    }

    public String getVideoUrl() {
        return null;
    }
}
