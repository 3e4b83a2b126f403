// Stand-in for the Tencent GDT ad SDK's NativeUnifiedAD.
package com.qq.e.ads.nativ;

import android.content.Context;
import com.qq.e.comm.util.AdError;
import java.util.List;

public class NativeUnifiedAD {
    public NativeUnifiedAD(Context context, String text, NativeADUnifiedListener nativeADUnifiedListener) {}

    public void setMaxVideoDuration(int value) {}

    public void setMinVideoDuration(int value) {}

    public void loadData(int value) {}

    public void onNoAD(AdError adError) {}

    public void onADLoaded(List<NativeUnifiedADData> list) {}
}
