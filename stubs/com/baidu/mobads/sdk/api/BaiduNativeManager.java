// Stand-in for the Baidu Mobads SDK's BaiduNativeManager.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import java.util.List;

public class BaiduNativeManager {
    public BaiduNativeManager(Context context, String text, boolean flag, int value) {}

    public void setCacheVideoOnlyWifi(boolean flag) {}

    public void setBidFloor(int value) {}

    public void loadFeedAd(RequestParameters requestParameters, BaiduNativeManager.FeedAdListener feedAdListener) {}

    public void loadPortraitVideoAd(RequestParameters requestParameters, BaiduNativeManager.PortraitVideoAdListener portraitVideoAdListener) {}

    public void loadPrerollVideo(RequestParameters requestParameters, BaiduNativeManager.FeedAdListener feedAdListener) {}

    public interface FeedAdListener {
        default void onNativeFail(int value, String text, NativeResponse nativeResponse) {}

        void onNativeLoad(List<NativeResponse> list);

        void onLpClosed();

        default void onNoAd(int value, String text, NativeResponse nativeResponse) {}

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        default void onNoAd(int value, String text) {}

        default void onNativeFail(int value, String text) {}
    }

    public interface PortraitVideoAdListener {
        void onAdClick();

        void onLpClosed();

        void onNativeFail(int value, String text);

        void onNativeLoad(List<NativeResponse> list);

        void onNoAd(int value, String text);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }
}
