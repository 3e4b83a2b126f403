/*
 * Presents one house ad record to the native-ad layer. The inherited nativeAd field holds the
 * parsed AdResponse; each content getter reads nativeAd.data behind a null guard and falls back to
 * "", null, 0 or an empty list when no record is loaded. Behavior and material type are derived
 * from whether apkUrl and video are filled. Bidding, URL resolving, event reporting and view
 * registration are inert here, and the listener getters hand back fresh listeners whose callbacks
 * do nothing.
 */
package app.ad.evveza.feed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;

import app.ad.listener.AdBaseListener;
import app.ad.listener.AdEventListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.VideoListener;
import app.nativead.BaseNativeAd;

public class HouseFeedAd extends BaseNativeAd<AdResponse, AdResponse.AdData> {

    @Override
    public void onAdClose() {

    }

    @Override
    public void biddingSuccess(int price) {
        super.biddingSuccess(price);
    }

    @Override
    public String getAdName() {
        // Constant name, identical for every ad whatever the payload.
        return "示例广告";
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        return null;
    }

    @Override
    public int getBannerLogo() {
        return 0;
    }

    @Override
    public int getBehavior() {
        // Null or empty apkUrl gives 0; any non-empty apkUrl gives 13. For example apkUrl ""
        // returns 0 and apkUrl "a.apk" returns 13. The same field is returned by getApkUrl.
        if (nativeAd == null || nativeAd.data == null || TextUtils.isEmpty(nativeAd.data.apkUrl)) {
            return 0;
        }
        return 13;
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public String getCp() {
        // The cp value comes from the inherited apiSlot; without a slot the result is an empty
        // string rather than null.
        return apiSlot == null ? "" : apiSlot.cp;
    }

    @Override
    public String getDesc() {
        // A missing response or record gives an empty string; a present record returns description
        // as is, which may itself be null.
        if (nativeAd != null && nativeAd.data != null) {
            return nativeAd.data.description;
        }
        return "";
    }

    @Override
    public int getEcpm() {
        return 0;
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String getIconUrl() {
        if (nativeAd != null && nativeAd.data != null) {
            return nativeAd.data.icon;
        }
        return "";
    }

    @Override
    public String getId() {
        if (nativeAd != null && nativeAd.data != null) {
            // The ad's string code, not its numeric id, serves as the identifier.
            return nativeAd.data.code;
        }
        return "";
    }

    @Override
    public String getImageUrl() {
        // Always null; the image URL is offered only through getImageUrls and the before/after URL
        // getters.
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        if (nativeAd != null && nativeAd.data != null) {
            // When a record exists the list holds exactly one entry, even if image is null, so it
            // is not empty in that case.
            List<String> imageUrls = new ArrayList<>();
            imageUrls.add(nativeAd.data.image);
            return imageUrls;
        }
        return new ArrayList<>();
    }

    @Override
    public int getMaterialType() {
        // Returns 2 only when a record exists, the inherited isEmptyMedia() returns false and
        // video is non-empty; any other case returns 1, e.g. video "" gives 1.
        if (nativeAd != null && nativeAd.data != null && !isEmptyMedia() && !TextUtils.isEmpty(nativeAd.data.video)) {
            return 2;
        }
        return 1;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public String getTitle() {
        if (nativeAd != null && nativeAd.data != null) {
            return nativeAd.data.title;
        }
        return "";
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public boolean isBidding() {
        // Not a bidding ad; getEcpm likewise reports 0.
        return false;
    }

    @Override
    public boolean isValid() {
        // Reports valid unconditionally; no expiry or content check is made.
        return true;
    }

    @Override
    public String resolveClickUrl(String url) {
        return null;
    }

    @Override
    public String resolveDownloadUrl(String url) {
        return null;
    }

    @Override
    public String resolveShowUrl(String url, int progress) {
        return null;
    }

    @Override
    public String resolveRedirectUrl(String url) {
        return null;
    }

    @Override
    public String resolveUrl(String url) {
        return null;
    }

    @Override
    public String getDownloadName() {
        return null;
    }

    @Override
    public String getSign() {
        return null;
    }

    @Override
    public int getSlotType() {
        return 0;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getShowCount() {
        return 0;
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    /**
     * Win or loss results passed in are accepted and dropped.
     */
    @Override
    public void reportEvent(int price, int reason, String winAd) {

    }

    @Override
    public int width() {
        // Pixel width from the record (JSON key "with"), 0 without one; height below follows the
        // same rule.
        if (nativeAd != null && nativeAd.data != null) {
            return nativeAd.data.width;
        }
        return 0;
    }

    @Override
    public int height() {
        if (nativeAd != null && nativeAd.data != null) {
            return nativeAd.data.height;
        }
        return 0;
    }

    @Override
    public String getApkUrl() {
        if (nativeAd != null && nativeAd.data != null) {
            return nativeAd.data.apkUrl;
        }
        return null;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public AdBaseListener getSettlement() {
        // Each call builds a new listener whose callbacks are empty, so show, click, close and
        // open events reported to it have no effect.
        return new AdBaseListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onOpen() {

            }
        };
    }

    @Override
    public AdEventListener getBidInfo() {
        // Same pattern: a fresh AdEventListener per call, every callback empty.
        return new AdEventListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onInstall() {

            }

            @Override
            public void onOpen() {

            }

            @Override
            public void onDeepLink() {

            }

            @Override
            public void onReward() {

            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoEnd() {

            }
        };
    }

    @Override
    public VideoListener getUiConfig() {
        // A fresh VideoListener per call; playback events are accepted and ignored.
        return new VideoListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onMute(boolean auto) {

            }

            @Override
            public void onProgress(long second, long progress, long duration) {

            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onSeek() {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onRestart() {

            }
        };
    }

    @Override
    public DownloadListener2 getAuction() {
        // A fresh DownloadListener2 per call; download progress and errors are ignored.
        return new DownloadListener2() {
            @Override
            public void onStartDownload() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onProgress(int progress, long millis) {

            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onCompleted() {

            }
        };
    }

    @Override
    public int getFeedType() {
        // Returns an int resource id from the R class, the mipmap named here, not a computed
        // value; the next two methods do the same.
        return R.mipmap.yyad_logo_splash_evveza;
    }

    @Override
    public int getTemplateType() {
        return R.mipmap.yyad_logo_com_evveza;
    }

    @Override
    public int getSourceType() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public String getAfterVideoUrl() {
        // Uses the static image as the frame after the video, matching getBeforeUrl.
        if (nativeAd != null && nativeAd.data != null) {
            return nativeAd.data.image;
        }
        return null;
    }

    @Override
    public void handleClick(Activity activity, int behavior, boolean downOnDirectView, boolean upOnDirectView) {
        // Click handling runs in the base class first; afterwards the down and up touch
        // coordinates are read from interactionListener into a log string.
        super.handleClick(activity, behavior, downOnDirectView, upOnDirectView);
        String clickLog = "onAdViewClick downX: " + interactionListener.getDownX() + " downY: " + interactionListener.getDownY() + " upX: " + interactionListener.getUpX() + " upY: " + interactionListener.getUpY();
    }

    @Override
    public boolean needsPost() {
        return false;
    }

    /**
     * The given view is not tracked or bound here.
     */
    @Override
    public void registerView(View view) {

    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        if (nativeAd != null && nativeAd.data != null) {
            return nativeAd.data.video;
        }
        return null;
    }

    @Override
    public String getBeforeUrl() {
        if (nativeAd != null && nativeAd.data != null) {
            return nativeAd.data.image;
        }
        return null;
    }

    @Override
    public String getWebUrl() {
        if (nativeAd != null && nativeAd.data != null) {
            // Returns the deep-link URL from the record, not gotoUrl; gotoUrl is returned by
            // getPageUrl.
            return nativeAd.data.deepLinkUrl;
        }
        return null;
    }

    @Override
    public String resolveVideoTrackUrl(String url, long progress, long duration) {
        return null;
    }

    @Override
    public String getPageUrl() {
        // Requires an inherited behaviorListener as well as a non-empty gotoUrl; e.g. gotoUrl ""
        // or no listener gives null.
        if (behaviorListener != null && nativeAd != null && nativeAd.data != null
                && !TextUtils.isEmpty(nativeAd.data.gotoUrl)) {
            return nativeAd.data.gotoUrl;
        }
        return null;
    }

    @Override
    public long getPlayPosition() {
        // Playback position and duration are not tracked; both report 0.
        return 0L;
    }

    @Override
    public int getDuration2() {
        return 0;
    }
}
