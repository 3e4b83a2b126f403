// Stand-in for the Galtedor ad SDK's SplashAdApi.
package com.galtedor.adsdk.splash;

public class SplashAdApi {
}
