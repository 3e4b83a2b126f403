// Stand-in for the Baidu Mobads SDK's BaiduNativeManager: the loader. No network: each load answers
// on the main looper with an ad built from the ad place id, or with onNoAd when the id is empty.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {
    /** Error code answered for an empty ad place id. */
    static final int ERROR_NO_PLACE_ID = 1040001;

    private final String placeId;

    public BaiduNativeManager(Context context, String text, boolean flag, int value) {
        this.placeId = text;
    }

    public void setCacheVideoOnlyWifi(boolean flag) {}

    public void setAppSid(String appSid) {}

    public void setBidFloor(int value) {}

    public void loadFeedAd(RequestParameters requestParameters, BaiduNativeManager.FeedAdListener feedAdListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placeId)) {
                // Older and newer listeners take the no-ad answer in different forms: each gets its own.
                feedAdListener.onNoAd(ERROR_NO_PLACE_ID, "place id is empty", null);
                feedAdListener.onNoAd(ERROR_NO_PLACE_ID, "place id is empty");
                return;
            }
            List<NativeResponse> ads = new ArrayList<>();
            ads.add(new StandInNativeResponse(placeId, 0));
            feedAdListener.onNativeLoad(ads);
        });
    }

    public void loadPortraitVideoAd(RequestParameters requestParameters, BaiduNativeManager.PortraitVideoAdListener portraitVideoAdListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placeId)) {
                portraitVideoAdListener.onNoAd(ERROR_NO_PLACE_ID, "place id is empty");
                return;
            }
            List<NativeResponse> ads = new ArrayList<>();
            ads.add(new StandInNativeResponse(placeId, 0));
            portraitVideoAdListener.onNativeLoad(ads);
        });
    }

    public void loadPrerollVideo(RequestParameters requestParameters, BaiduNativeManager.FeedAdListener feedAdListener) {
        loadFeedAd(requestParameters, feedAdListener);
    }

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
