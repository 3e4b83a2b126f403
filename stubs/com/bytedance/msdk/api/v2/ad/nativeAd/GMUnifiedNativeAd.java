// Stand-in for the Pangle GroMore SDK's GMUnifiedNativeAd: the unit's waterfall is not run; a load
// answers its callback on the main looper with picture ads built from the request, as if GroMore's
// own network (Pangle) filled the unit, or with an error when the unit id is empty.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GMUnifiedNativeAd {
    /** Error code answered for a load without a unit id. */
    public static final int ERROR_NO_UNIT_ID = 40006;
    /** A 1x1 grey PNG, so image loaders get a picture without going to the network. */
    private static final String PLACEHOLDER_IMAGE =
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";

    private final String unitId;

    public GMUnifiedNativeAd(Context context, String text) {
        this.unitId = text;
    }

    public void loadAd(GMAdSlotNative gMAdSlotNative, GMNativeAdLoadCallback gMNativeAdLoadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                gMNativeAdLoadCallback.onAdLoadedFail(new AdError(ERROR_NO_UNIT_ID, "unit id is empty"));
                return;
            }
            List<GMNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, gMAdSlotNative.getAdCount()); i++) {
                ads.add(new StandInAd("Ad " + unitId + " #" + (i + 1), gMAdSlotNative));
            }
            gMNativeAdLoadCallback.onAdLoaded(ads);
        });
    }

    /** A picture ad of GroMore's own network (platform id 1, Pangle) that opens a landing page. */
    private static final class StandInAd implements GMNativeAd {
        private final String title;
        private final int width;
        private final int height;
        private final Map<String, Object> extra = new HashMap<>();

        StandInAd(String title, GMAdSlotNative slot) {
            this.title = title;
            this.width = slot.getWidth() > 0 ? slot.getWidth() : 690;
            this.height = slot.getHeight() > 0 ? slot.getHeight() : 388;
        }

        @Override public int getAdImageMode() {
            return 3;
        }

        @Override public int getAdNetworkPlatformId() {
            return 1;
        }

        @Override public int getInteractionType() {
            return 3;
        }

        @Override public String getIconUrl() {
            return PLACEHOLDER_IMAGE;
        }

        @Override public String getImageUrl() {
            return PLACEHOLDER_IMAGE;
        }

        @Override public List<String> getImageList() {
            return Collections.singletonList(PLACEHOLDER_IMAGE);
        }

        @Override public Map<String, Object> getMediaExtraInfo() {
            return extra;
        }

        @Override public String getTitle() {
            return title;
        }

        @Override public String getDescription() {
            return "Stand-in GroMore ad";
        }

        @Override public int getImageWidth() {
            return width;
        }

        @Override public int getImageHeight() {
            return height;
        }
    }
}
