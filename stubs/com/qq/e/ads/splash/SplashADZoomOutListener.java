// Stand-in for the Tencent GDT ad SDK's SplashADZoomOutListener.
package com.qq.e.ads.splash;

public interface SplashADZoomOutListener {
}
