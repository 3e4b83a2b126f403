// Stand-in for the vivo ad SDK's NativeResponse: one self-rendered vivo ad.
package com.vivo.ad.nativead;

import android.view.View;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import java.util.List;

public interface NativeResponse {
    default int getAPPStatus() {
        return 0;
    }

    default int getMaterialMode() {
        return 0;
    }

    default int getAdType() {
        return 0;
    }

    default int getPrice() {
        return 0;
    }

    default String getTitle() {
        return null;
    }

    default String getDesc() {
        return null;
    }

    default void sendWinNotification(int price) {}

    default void sendLossNotification(int reason, int winPrice) {}

    default void sendLossNotification(int reason, int winPrice, int winAdSource, String payload) {}

    default void registerView(VivoNativeAdContainer vivoNativeAdContainer, View view) {}

    default com.vivo.ad.model.AppElement getAppMiitInfo() {
        return null;
    }

    default void registerView(VivoNativeAdContainer vivoNativeAdContainer, Object value, View view, NativeVideoView nativeVideoView) {}

    default void registerView(VivoNativeAdContainer vivoNativeAdContainer, Object value, View view) {}

    default List<String> getImgUrl() {
        return null;
    }

    default String getIconUrl() {
        return null;
    }
}
