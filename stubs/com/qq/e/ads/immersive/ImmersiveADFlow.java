// Stand-in for the Tencent GDT ad SDK's ImmersiveADFlow.
package com.qq.e.ads.immersive;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class ImmersiveADFlow {
    public void onADExpose(String text) {}

    public void onADPageShow() {}

    public void onADPageDestroy() {}

    public void onNoAD(AdError adError) {}

    public void onADClick(String text) {}

    public void onADLoaded() {}

    public void setVideoOption(VideoOption videoOption) {}

    public Object preloadImmersiveADFlow() {
        return null;
    }
}
