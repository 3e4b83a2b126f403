// Stand-in for the vivo ad SDK's SplashAdListener.
package com.vivo.ad.splash;

public interface SplashAdListener {
}
