/*
 * Adapts one loaded JAD native material to the app's native-ad contract. Text and image getters
 * read from the material. The JADNative handle, set by the loader after construction, drives click
 * and exposure registration and video progress reports. getNativeView picks a loading style from
 * the layout and builds an ApiMediaView only for video material with a non-empty URL. That view's
 * listener forwards prepare, pause, resume, finish and autoplay events to the JAD video reporter,
 * with seconds counted from when the view was created. View visibility hooks are delegated to
 * AdViewHelper.
 */
package app.ad.jd.nativead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeWidget;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.media.ApiMediaView;

import java.util.ArrayList;
import java.util.List;

import ad.core.slot.AdRequest;
import ad.core.AdViewHelper;
import ad.core.listener.AdListener2;
import ad.core.nativead.BaseNativeAd;
import adsdk.bidding.BiddingReport;
import app.player.MediaErrorReporter;
import app.player.MediaListener2;
import app.player.config.VideoConfig;

public class JdNativeAd extends BaseNativeAd<JADMaterialData, View> {
    /**
     * JdNativeLoader assigns this after construction and gives every ad from the same load the
     * same instance. Each use null-checks it because destroy clears it and an ad built without the
     * loader never receives it.
     */
    public JADNative jadNative;
    private boolean reported = false;

    public JdNativeAd(JADMaterialData nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public boolean isValid() {
        // The validity window is 15 minutes from loadAdTime, since 15 * 60 * 1000 = 900000 ms. An
        // ad loaded 899 s ago is valid; one loaded 900 s ago is not.
        return System.currentTimeMillis() - loadAdTime < 15 * 60 * 1000;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return JADNativeWidget.getLogo(context);
    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public boolean isVerticalAd() {
        // Only requestAdType 61 can yield a vertical ad; every other type returns false. For 61, a
        // config with width and height both 0 counts as vertical, and otherwise width < height
        // decides. For example, 720x1280 is vertical, while 1280x720 and a square 500x500 are not.
        int requestAdType = commonParams().getSlot().requestAdType;
        if (requestAdType == 61) {
            int width = commonParams().getSlot().adContentItem.config.width;
            int height = commonParams().getSlot().adContentItem.config.height;
            if (width == 0 && height == 0) {
                return true;
            } else {
                return width < height;
            }
        }
        return false;
    }

    @Override
    public String getPendantUrl() {
        return null;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public String buttonStr() {
        return null;
    }

    @Override
    public boolean isShakeControlled() {
        return false;
    }

    @Override
    public boolean isSupportShake() {
        return placeIdSupportShake();
    }


    @Override
    public void biddingSuccess(int price) {

    }

    @Override
    public void biddingFail(int price, int code, String winAd, BiddingReport biddingReportBean) {

    }


    @Override
    public void destroy() {
        // Base memory is recycled first. The SDK handle is then destroyed and nulled, so the media
        // listener's callbacks stop reporting. super.destroy runs last.
        recyclerMeomory();
        if (jadNative != null) {
            jadNative.destroy();
            jadNative = null;
        }
        super.destroy();
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public String getTitle() {
        // A null material yields an empty string instead of null. getDesc does the same, and
        // getImageUrls returns a new empty list.
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getTitle();
    }

    @Override
    public View getLogoView() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        if (nativeAd == null) {
            return new ArrayList<>();
        }
        return nativeAd.getImageUrls();
    }

    @Override
    public String getDesc() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getDescription();
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public View getNativeView(Context context) {
        if (nativeAd == null) {
            return null;
        }
        // Layouts 230, 232 and 302 use loading style 2; every other layout keeps style 1. Autoplay
        // takes the value of Util.Network.isWifiConnected() at the moment the view is built, and
        // is not re-read later.
        int layout = getLayout();
        int loadingStyle = 1;
        if (layout == 230 || layout == 232 || layout == 302) {
            loadingStyle = 2;
        }
        return createMediaView(context, new VideoConfig.VideoConfigBuilder()
                .setAutoPlay(Util.Network.isWifiConnected())
                .setLoadingStyle(loadingStyle)
                .build());
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Returns null when the material type is not 2 or the video URL is empty, and getNativeView
     * passes that null on to its caller. The first image URL, if any, is set as the before-URL,
     * otherwise an empty string is used. siteId falls back to -1 when there is no AdRequest.
     */
    public ApiMediaView createMediaView(Context context, VideoConfig config) {
        int materialType = getMaterialType();
        // 2 = video material
        if (materialType != 2) {
            return null;
        }
        String videoUrl = nativeAd.getVideoUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            return null;
        }
        List<String> urls = getImageUrls();
        String beforeUrl = urls.size() > 0 ? urls.get(0) : "";

        AdRequest adRequest = nativeAdSlot;

        int siteId = adRequest != null ? adRequest.siteId : -1;

        // The video size passed here is 0x0, because width() and height() both return 0.
        ApiMediaView apiMediaView = new ApiMediaView(context)
                .setSiteId(siteId)
                .setBeforeUrl(beforeUrl)
                .setLoadingImgStyle(config.loadingStyle)
                .setAutoPlay(config.autoPlay)
                .setDataSource(videoUrl)
                .setVideoSize(width(), height());

        String afterUrl = "";
        if (!TextUtils.isEmpty(afterUrl)) {
            apiMediaView.setAfterUrl(afterUrl);
        }
        // The start time is stamped when the view is created, not when playback starts, so
        // getPlayedSeconds counts from this moment. For example, a pause 12.5 s after creation
        // reports 12.5 even if playback began later.
        videoStartTime = System.currentTimeMillis();
        // Each report is sent only while the SDK handle is still set. The player's own mSeconds
        // arguments are ignored in favour of elapsed wall-clock time. onStarted and onProgress
        // report nothing. onAutoPlayChanged reports a will-start event whatever the new autoplay
        // value is.
        apiMediaView.setMediaListener(new MediaListener2() {
            @Override
            public void onPrepared() {
                if (jadNative != null) {
                    jadNative.getJADVideoReporter().reportVideoStart(getPlayedSeconds());
                }
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onPaused(long mSeconds) {
                if (jadNative != null) {
                    jadNative.getJADVideoReporter().reportVideoPause(getPlayedSeconds());
                }
            }

            @Override
            public void onResumed(long mSeconds) {
                if (jadNative != null) {
                    jadNative.getJADVideoReporter().reportVideoResume(getPlayedSeconds());
                }
            }

            @Override
            public void onFinished(long mSeconds) {
                if (jadNative != null) {
                    jadNative.getJADVideoReporter().reportVideoCompleted(getPlayedSeconds());
                }
            }

            @Override
            public void onProgress(long seconds, int progress) {

            }

            @Override
            public void onError(int what, String extra) {
                MediaErrorReporter.reportError(this, what, extra);
            }

            @Override
            public void onAutoPlayChanged(final boolean isAutoPlay) {
                if (jadNative != null) {
                    jadNative.getJADVideoReporter().reportVideoWillStart();
                }
            }
        });
        return apiMediaView;
    }


    /**
     * 视频播放时间！！！ ms
     */
    public long videoStartTime = 0L;

    /**
     * @return 已经播放的视频时长 sec
     */
    public float getPlayedSeconds() {
        // Converts elapsed milliseconds to float seconds, so 3250 ms elapsed gives 3.25.
        return (System.currentTimeMillis() - videoStartTime) / 1000f;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void registerViewForInteraction(View rootView, View target, View buttonView, List<View> clickableViews, List<View> creativeViews, List<View> downloadViews, AdListener2 listener) {
        // Base registration always runs first, and SDK registration follows only when a handle was
        // injected. rootView's context is cast to Activity and rootView itself to ViewGroup, so
        // both casts must hold or registration throws. SDK exposure and click callbacks become
        // onAdExposed and onAdClick; close is ignored.
        super.registerViewForInteraction(rootView, target, buttonView, clickableViews, creativeViews, downloadViews, listener);

        if (jadNative == null) {
            return;
        }

        jadNative.registerNativeView((Activity) rootView.getContext(), (ViewGroup) rootView, clickableViews, new ArrayList<>(), new JADNativeInteractionListener() {
            @Override
            public void onExposure() {
                JdNativeAd.this.onAdExposed();
            }

            @Override
            public void onClick(View view) {
                JdNativeAd.this.onAdClick();
            }

            @Override
            public void onClose(@Nullable View view) {

            }
        });
    }

    @Override
    public void viewWillAppear(View content) {
        // The four hooks map onto AdViewHelper: will-appear records exposure against the content
        // view, appear starts, will-disappear pauses and disappear releases.
        AdViewHelper.recordExposure(this, content);
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }
}
