// Stand-in for the Tencent GDT ad SDK's NativeUnifiedADData: one self-rendered GDT ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import java.util.List;
import java.util.Map;

public interface NativeUnifiedADData {
    default int getAdPatternType() {
        return 0;
    }

    default boolean isAppAd() {
        return false;
    }

    default int getPictureWidth() {
        return 0;
    }

    default int getPictureHeight() {
        return 0;
    }

    default String getTitle() {
        return null;
    }

    default String getDesc() {
        return null;
    }

    default String getImgUrl() {
        return null;
    }

    default List<String> getImgList() {
        return null;
    }

    default Map<String,Object> getExtraInfo() {
        return null;
    }

    default String getECPMLevel() {
        return null;
    }

    default void resume() {}

    default void stopVideo() {}

    default void destroy() {}

    default void preloadVideo(VideoPreloadListener listener) {}

    default void setDownloadConfirmListener(com.qq.e.comm.compliance.DownloadConfirmListener listener) {}

    default int getECPM() {
        return 0;
    }

    default String getButtonText() {
        return null;
    }

    default NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    default String getIconUrl() {
        return null;
    }

    default void setNativeAdEventListener(NativeADEventListener nativeADEventListener) {}

    default void sendWinNotification(int value) {}

    default void sendLossNotification(int value, int value2, String text) {}

    default void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener nativeADMediaListener) {}

    default void bindAdToView(Context context, NativeAdContainer nativeAdContainer, FrameLayout.LayoutParams layoutParams, List<View> list) {}
}
