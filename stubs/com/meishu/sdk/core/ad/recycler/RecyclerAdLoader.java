// Stand-in for the Meishu ad SDK's RecyclerAdLoader. No network: loadAd answers the listener on the
// main looper with ads built from the position id, or with onAdError when it is empty.
package com.meishu.sdk.core.ad.recycler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.List;

public class RecyclerAdLoader {
    private final String positionId;
    private final int count;
    private final RecyclerAdListener listener;

    public RecyclerAdLoader(Activity activity, String text, int value, RecyclerAdListener recyclerAdListener, boolean flag) {
        this.positionId = text;
        this.count = value;
        this.listener = recyclerAdListener;
    }

    public void loadAd() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(positionId)) {
                listener.onAdError();
                return;
            }
            List<RecyclerAdData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new RecyclerAdData(positionId, i, listener));
            }
            listener.onAdLoaded(ads);
            listener.onAdReady(ads);
        });
    }
}
