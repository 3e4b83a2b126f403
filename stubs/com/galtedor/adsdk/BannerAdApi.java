// Stand-in for the Galtedor ad SDK's BannerAdApi.
package com.galtedor.adsdk;

public class BannerAdApi {
}
