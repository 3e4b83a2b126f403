// Stand-in for the vivo ad SDK's ProVivoSplashAdListener.
package com.vivo.mobilead.unified.splash.pro;

public class ProVivoSplashAdListener {
}
