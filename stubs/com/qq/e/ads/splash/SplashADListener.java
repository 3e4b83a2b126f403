// Stand-in for the Tencent GDT ad SDK's SplashADListener.
package com.qq.e.ads.splash;

public interface SplashADListener {
}
