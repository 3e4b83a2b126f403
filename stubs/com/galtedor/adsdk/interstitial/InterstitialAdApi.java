// Stand-in for the Galtedor ad SDK's InterstitialAdApi.
package com.galtedor.adsdk.interstitial;

public class InterstitialAdApi {
}
