// Stand-in for the vivo ad SDK's NativeAdListener.
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;
import java.util.List;

public interface NativeAdListener {
    void onNoAD(AdError adError);

    void onADLoaded(List<NativeResponse> list);

    void onAdShow(NativeResponse nativeResponse);

    void onClick(NativeResponse nativeResponse);

    default void onAdClose() {}
}
