// Stand-in for the Tencent GDT ad SDK's ImmersiveADFlowListener.
package com.qq.e.ads.immersive;

import com.qq.e.comm.util.AdError;

public interface ImmersiveADFlowListener {
    void onADExpose(String text);

    void onADPageShow();

    void onADPageDestroy();

    void onNoAD(AdError adError);

    void onADClick(String text);

    void onADLoaded();
}
