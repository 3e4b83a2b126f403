// Stand-in for the vivo ad SDK's NativeResponse: one self-rendered vivo ad.
package com.vivo.ad.nativead;

import android.view.View;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

public interface NativeResponse {
    default int getAPPStatus() {
        return 0;
    }

    default boolean getMaterialMode() {
        return false;
    }

    default boolean getAdType() {
        return false;
    }

    default int getPrice() {
        return 0;
    }

    default void registerView(VivoNativeAdContainer vivoNativeAdContainer, Object value, View view, NativeVideoView nativeVideoView) {}

    default void registerView(VivoNativeAdContainer vivoNativeAdContainer, Object value, View view) {}

    default boolean getImgUrl() {
        return false;
    }

    default boolean getIconUrl() {
        return false;
    }
}
