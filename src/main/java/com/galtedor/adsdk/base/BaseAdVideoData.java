/*
 * Adds a video ad's ad id and request id to BaseAdData, along with a listener for its playback,
 * reward, download and deep-link events. reportClick passes a click to the inherited
 * innerReportClick together with the device screen size and these ids.
 */
package com.galtedor.adsdk.base;

import android.content.Context;

import com.galtedor.adsdk.AdClickInfo;
import com.galtedor.adsdk.DeviceInfo;
import com.galtedor.adsdk.GaltedorSDK;

public class BaseAdVideoData extends BaseAdData {

    public static final String VIDEO_TAG = GaltedorSDK.TAG + "BaseAdVideoData";

    public String adId;
    public String requestId;
    /**
     * Only stored here; it stays null until setVideoListener is called, so readers of
     * getVideoListener must handle null.
     */
    private VideoAdListener videoListener;

    public BaseAdVideoData(Context context) {
        super(context);
    }

    public void setVideoListener(VideoAdListener videoListener) {
        this.videoListener = videoListener;
    }

    public VideoAdListener getVideoListener() {
        return videoListener;
    }

    public interface VideoAdListener {

        /**
         * 广告曝光事件
         */
        void onAdExpose();

        /**
         * 广告点击事件
         */
        int onAdClick(AdClickInfo info, boolean interceptPkg);

        /**
         * 广告关闭事件
         */
        void onVideoClose();

        void onVideoPlay();

        void onVideoPause();

        /**
         * 播放出错
         */
        void onVideoError(int code);

        /**
         * 视频开始播放事件
         */
        void onVideoStart();

        /**
         * 视频播放完成事件
         */
        void onVideoEnd();

        /**
         * 奖励到账事件
         */
        void onReward();

        /**
         * 下载回调
         */
        void onDownloadStart();

        void onDownloadFinish();

        /**
         * dplink回调
         */
        void onDeepLinkSuccess();

        void onVideoProgress(int progress);
    }

    /**
     * The screen width and height are read from DeviceInfo on each call. adId and requestId are
     * passed as they are, possibly null, and the sixth argument is always true.
     */
    public void reportClick(AdClickInfo adClickInfo, int buttonType) {
        innerReportClick(DeviceInfo.getScreenWidth(mContext), DeviceInfo.getScreenHeight(mContext), adClickInfo, adId, requestId, true, buttonType);
    }
}
