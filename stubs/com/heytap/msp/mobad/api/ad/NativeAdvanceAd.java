// Stand-in for the OPPO (Heytap) ad SDK's NativeAdvanceAd.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import java.util.List;

public class NativeAdvanceAd {
    public NativeAdvanceAd(Context context, String text, INativeAdvanceLoadListener iNativeAdvanceLoadListener) {}

    public void onAdFailed(int value, String text) {}

    public void onAdSuccess(List<INativeAdvanceData> list) {}

    public void loadAd() {}
}
