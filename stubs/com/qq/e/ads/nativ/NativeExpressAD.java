// Stand-in for the Tencent GDT ad SDK's NativeExpressAD.
package com.qq.e.ads.nativ;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import java.util.List;

public class NativeExpressAD {
    public void onNoAD(AdError adError) {}

    public void onADLoaded(List<NativeExpressADView> list) {}

    public void onADExposure(NativeExpressADView nativeExpressADView) {}

    public void onADClicked(NativeExpressADView nativeExpressADView) {}

    public void onADClosed(NativeExpressADView nativeExpressADView) {}

    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {}

    public void onRenderFail(NativeExpressADView nativeExpressADView) {}

    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {}

    public void setMaxVideoDuration(int value) {}

    public void setMinVideoDuration(int value) {}

    public void setVideoOption(VideoOption videoOption) {}

    public void loadAD(int value) {}

    public static class NativeExpressADListener {
    }
}
