// Stand-in for the OPPO (Heytap) ad SDK's NativeAdvanceAd. No network: loadAd answers the listener
// on the main looper with an ad built from the position id, or with onAdFailed when it is empty.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import java.util.Collections;
import java.util.List;

public class NativeAdvanceAd {
    /** Error code answered for an empty position id. */
    static final int ERROR_NO_POSITION_ID = 10001;

    private final String positionId;
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String text, INativeAdvanceLoadListener iNativeAdvanceLoadListener) {
        this.positionId = text;
        this.listener = iNativeAdvanceLoadListener;
    }

    public void onAdFailed(int value, String text) {}

    public void onAdSuccess(List<INativeAdvanceData> list) {}

    public void loadAd() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(positionId)) {
                listener.onAdFailed(ERROR_NO_POSITION_ID, "position id is empty");
                return;
            }
            listener.onAdSuccess(Collections.singletonList(new INativeAdvanceData(positionId)));
        });
    }
}
