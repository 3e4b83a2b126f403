// Stand-in for the Tencent GDT ad SDK's NativeUnifiedAD: the self-rendered ad loader. No network:
// loadData answers on the main looper with ads built from the placement id, or with an error when
// the placement id is empty.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.qq.e.comm.util.AdError;
import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    /** Error code answered for an empty placement id. */
    static final int ERROR_NO_PLACEMENT_ID = 4001;

    private final Context context;
    private final String placementId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String text, NativeADUnifiedListener nativeADUnifiedListener) {
        this.context = context;
        this.placementId = text;
        this.listener = nativeADUnifiedListener;
    }

    public void setMaxVideoDuration(int value) {}

    public void setMinVideoDuration(int value) {}

    public void loadData(int value) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onNoAD(new AdError(ERROR_NO_PLACEMENT_ID, "placement id is empty"));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, value); i++) {
                ads.add(new StandInAdData(placementId, i));
            }
            listener.onADLoaded(ads);
        });
    }
}
