// Stand-in for the Huawei ads SDK's NativeAdLoader. No network: loadAds answers the listener on the
// main looper with ads built from each ad slot id, or with onAdFailed when no slot id is given.
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.StandInNativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdLoader {
    /** Error code answered when no ad slot id is given. */
    static final int ERROR_NO_AD_ID = 204;

    private final String[] adIds;
    private NativeAdListener listener;

    public NativeAdLoader(Context context, String[] strings) {
        this.adIds = strings;
    }

    public boolean enableDirectReturnVideoAd(boolean flag) {
        return false;
    }

    public void setListener(NativeAdListener nativeAdListener) {
        this.listener = nativeAdListener;
    }

    public void loadAds(int value, boolean flag) {
        final NativeAdListener answer = listener;
        if (answer == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Map<String, List<INativeAd>> ads = new HashMap<>();
            if (adIds != null) {
                for (String adId : adIds) {
                    if (TextUtils.isEmpty(adId)) {
                        continue;
                    }
                    List<INativeAd> list = new ArrayList<>();
                    for (int i = 0; i < Math.max(1, value); i++) {
                        list.add(new StandInNativeAd(adId, i));
                    }
                    ads.put(adId, list);
                }
            }
            if (ads.isEmpty()) {
                answer.onAdFailed(ERROR_NO_AD_ID);
                return;
            }
            answer.onAdsLoaded(ads);
        });
    }
}
