// Stand-in for the PTG ad SDK's PtgAdNative: the loader. No network: loadFeedAd and loadSplashAd
// answer on the main looper with ads built from the slot's code id, or with an error when the code
// id is empty.
package com.ptg.adsdk.lib.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.ptg.adsdk.lib.interf.PtgFeedAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdSlot;
import java.util.ArrayList;
import java.util.List;

public class PtgAdNative {
    /** Error code answered for an empty code id. */
    static final int ERROR_NO_CODE_ID = 40001;

    public void loadFeedAd(Context context, AdSlot slot, FeedAdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slot == null || TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            List<PtgFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new PtgFeedAd(slot.getCodeId(), i));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadSplashAd(Context context, AdSlot slot, SplashAdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slot == null || TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            listener.onSplashAdLoad(new PtgSplashAd(slot.getCodeId()));
        });
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<PtgFeedAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(PtgSplashAd ad);
    }
}
