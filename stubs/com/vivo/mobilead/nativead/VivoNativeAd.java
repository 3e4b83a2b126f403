// Stand-in for the vivo ad SDK's VivoNativeAd.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import java.util.List;

public class VivoNativeAd {
    public VivoNativeAd(Activity activity, NativeAdParams nativeAdParams, NativeAdListener nativeAdListener) {}

    public void onNoAD(AdError adError) {}

    public void onADLoaded(List<NativeResponse> list) {}

    public void onClick(NativeResponse nativeResponse) {}

    public void onAdShow(NativeResponse nativeResponse) {}

    public void onAdClose() {}

    public void loadAd() {}
}
