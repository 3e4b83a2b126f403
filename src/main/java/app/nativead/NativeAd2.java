/*
 * Contract for one native ad as the app uses it: identity and request id, creative content (title,
 * text, images, icon, video), bidding values, and the size of the material. Clicks go through
 * handleClick together with the AdAction given by setBehaviorListener. Video comes from
 * createVideoView, and the ad follows the host through onPause, onResume and onDestroy. The ad
 * also exposes callbacks, touch data and counters through its listener and coupon getters.
 */
package app.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.evveza.thirdparty.api.media.ApiMediaView;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.List;

import ads.sdk.callback.AdRequest;
import app.player.config.VideoConfig;
import app.ad.base.AdRecord;
import app.api.model.BidParams;
import app.api.model.Marker;
import core.app.thirdparty.api.bridge.callback.ui.listener.AdCallback;
import app.ad.listener.AdBaseListener;
import app.ad.listener.AdEventListener;
import app.ad.listener.DownloadListener2;
import core.app.thirdparty.api.bridge.callback.ui.listener.StatusCallback;
import app.ad.listener.VideoListener;

public interface NativeAd2 {
    String getRequestId();

    String getId();

    String getSign();

    Marker getBridgeInfo();

    BidParams getBridgeSlot();

    String getTitle();

    String getDesc();

    List<String> getImageUrls();

    String getIconUrl();

    int getAdType();

    String getVideoUrl();

    String getAfterVideoUrl();

    int getMaterialType();

    /**
     * Tells whether the ad can still be shown.
     */
    boolean isValid();

    int getBehavior();

    String getBeforeUrl();

    /**
     * isBidding, getEcpm and biddingSuccess carry the bidding side: the ad's own price and the
     * price it was settled at.
     */
    boolean isBidding();

    String getAdName();

    int getEcpm();

    AdRequest getApiSlot();

    String getLogoUrl();

    ApiAppInfo getAppInfo();

    String getMarkup();

    void onDestroy();

    /**
     * Touch details of the click (positions, times, pressure, shake acceleration) handed to the
     * ad.
     */
    void setTouchInfo(TouchInfo jyTouchInfo);

    void biddingSuccess(int ecpm);

    void registerView(View view);

    /**
     * behavior chooses the jump strategy; the two flags tell whether the press and the release
     * each landed on the direct view.
     */
    void handleClick(Activity activity, int behavior, boolean downOnDirectView, boolean upOnDirectView);

    int width();

    int height();

    boolean needsPost();

    /**
     * The AdAction does the actual navigation: external or internal page, app download, opening an
     * app or a mini program.
     */
    void setBehaviorListener(AdAction clickLoader);

    void onAdClose();

    AdEventListener getBidInfo();

    AdCallback getAdCallback();

    StatusCallback getStatusCallback();

    AdRecord getCoupon();

    String getCp();

    void reportEvent(int eventType, int test, String app_not_download);

    int getTemplateType();

    AdBaseListener getSettlement();

    DownloadListener2 getAuction();

    int getShowCount();

    int getClickCount();

    int getPriority();

    void onResume();

    int getWindEcpm();

    String getExtra();

    int getSourceType();

    String getSource();

    /**
     * Builds the view that plays the ad's video, configured by videoConfig.
     */
    ApiMediaView createVideoView(Context context, VideoConfig videoConfig);

    VideoListener getUiConfig();

    /**
     * Playback position the ad last knew of.
     */
    long getPlayPosition();

    String getPageTitle();

    int getSlotType();

    int getFeedType();

    int getAppStatus();

    void onPause();

    int getBookId();

    int getBannerLogo();

    /**
     * How the ad is triggered (1 means shake); 0 when the ad does not say.
     */
    int getRenderType();

    /**
     * Seconds the ad stays before the slot refreshes (the ad object's level); 0 when unset.
     */
    int getDuration2();

    /**
     * Text of the action button; "" lets the view pick its label from getBehavior().
     */
    default String getButtonText() {
        return "";
    }
}
