// Stand-in for the Galtedor ad SDK's NativeAdApi.
package com.galtedor.adsdk;

public class NativeAdApi {
}
