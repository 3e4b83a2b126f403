// Stand-in for the Tencent GDT ad SDK's ImmersiveADFlowListener.
package com.qq.e.ads.immersive;

public interface ImmersiveADFlowListener {
}
