/*
 * Turns one JD SSP bid into a native ad that the shared ad framework can show, price and track.
 * bindAdData runs first. It calls the base binding, copies the bid's first creative item into the
 * public fields and tracker URL lists, and builds a coupon record. The getters then hand those
 * fields to the framework, and return constant values for everything else. Later lifecycle calls
 * (biddingSuccess, reportEvent, registerView and handleClick) send GET trackers from the lists
 * filled during binding, each with the headers from getHeaders.
 */
package app.ad.jd.bidding;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ad.base.AdRecord;
import app.api.model.BidParams;
import app.ad.listener.AdBaseListener;
import app.ad.listener.AdEventListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.VideoListener;
import app.nativead.BaseNativeAd;
import ads.sdk.callback.AdRequest;

import jd_ssp.api.JdSspApi;

public class JdBidAd extends BaseNativeAd<JdNativeAd, JdSspApi.Bid> {

    /**
     * Placeholder inside win-notice URLs; biddingSuccess swaps it for the settled price, e.g. a
     * URL ending p={WIN_PRICE} with ecpm 150 ends p=150.
     */
    private static final String WIN_PRICE_MACRO = "{WIN_PRICE}";
    /**
     * Bid price rounded to an int during binding; stays 0 if binding returned early.
     */
    public int ecpm;
    public String id;
    /**
     * 0 before binding, 1 after binding by default, 2 when the item's spec set is one of the three
     * video spec sets.
     */
    public int materialType;
    private String title;
    private String desc;
    public String adResource;
    public String iconUrl;
    public String deeplinkUrl;
    public String videoUrl;
    public int width;
    public int height;
    public long videoDuration;
    public String miniProgramId;
    public String miniProgramPath;
    public String clickUrl;
    /**
     * Holds only non-empty image URLs, in the item's order; getBeforeUrl serves the first one.
     */
    public List<String> imageUrls = new ArrayList<>();
    /**
     * Tracker URL lists, one GET per entry: win notices in biddingSuccess, bidding-fail URLs in
     * reportEvent, exposal URLs in registerView, click monitors in handleClick. Binding appends to
     * these lists and never clears them.
     */
    public List<String> winNoticeUrls = new ArrayList<>();
    public List<String> biddingFailUrls = new ArrayList<>();
    public List<String> exposalUrls = new ArrayList<>();
    public List<String> clickMonitorUrls = new ArrayList<>();
    /**
     * Replaced by a new record on every binding that gets past the early return; getCoupon hides
     * it while its type is 0.
     */
    public AdRecord coupon = null;

    /**
     * Maps null or empty to "" so the replace call and the tracker sends never receive null.
     */
    private String urlOrEmpty(String url) {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public String getAdName() {
        return "京东广告";
    }

    /**
     * createTime comes from the base class; 20 * 60 * 1000 = 1,200,000 ms, so an ad created at
     * time t reports valid until just before t + 1,200,000.
     */
    @Override
    public boolean isValid() {
        // 广告创建20分钟后过期
        return (System.currentTimeMillis() - createTime) < 20 * 60 * 1000;
    }

    @Override
    public int getEcpm() {
        return ecpm;
    }

    @Override
    public void bindAdData(JdNativeAd nativeAd, JdSspApi.Bid dataBean, AdRequest apiSlot, BidParams bridgeSlot, String source, Map<String, String> headers) {
        // Base binding runs first, even when the bid turns out unusable and the rest is skipped.
        super.bindAdData(nativeAd, dataBean, apiSlot, bridgeSlot, source, headers);
        // Without an adm holding at least one item, the fields keep their defaults: ecpm 0, id
        // null, empty lists, coupon null.
        if (dataBean == null || !dataBean.hasAdm() || dataBean.getAdm().getItemsCount() == 0) return;
        // Only the first item is read; any further items are ignored.
        JdSspApi.Item item = dataBean.getAdm().getItems(0);
        // Rounded, then cast, e.g. a price of 12.5 gives 13 and 12.4 gives 12.
        this.ecpm = (int) Math.round(dataBean.getPrice());
        // Joins the ad id and the item id, e.g. ad 7 and item 3 give "7_3".
        this.id = dataBean.getAdId() + "_" + item.getId();
        this.materialType = 1;
        if (item.getSpecSetId() == JdSspApi.SpecSetId.FLOW_FEED_SINGLE_VIDEO_16_9 ||
                item.getSpecSetId() == JdSspApi.SpecSetId.FLOW_FEED_SINGLE_VIDEO_9_16 ||
                item.getSpecSetId() == JdSspApi.SpecSetId.SPLASH_SINGLE_VIDEO_9_16) {
            materialType = 2;
        }
        this.title = item.getTitle();
        this.desc = item.getDesc();
        this.adResource = item.getAdResource();
        this.iconUrl = item.getIconUrl();
        for (JdSspApi.Image image : item.getImgsList()) {
            if (!TextUtils.isEmpty(image.getUrl())) {
                // Size is captured only while both dimensions are still 0, so normally the first
                // image with a URL sets it; e.g. images of 750x400 then 300x300 give 750x400.
                // Video ads skip this because the video sets their size below.
                if (materialType == 1 && width == 0 && height == 0) {
                    this.width = (int) image.getWidth();
                    this.height = (int) image.getHeight();
                }
                imageUrls.add(image.getUrl());
            }
        }
        this.miniProgramId = item.getMimiProgramId();
        this.miniProgramPath = item.getMimiProgramPath();
        this.clickUrl = item.getClickUrl();
        this.deeplinkUrl = item.getDeeplinkUrl();
        this.videoUrl = item.getVideo().getUrl();
        this.videoDuration = item.getVideo().getDuration();
        // Video ads overwrite any size with the video's dimensions.
        if (materialType == 2) {
            this.width = (int) item.getVideo().getWidth();
            this.height = (int) item.getVideo().getHeight();
        }
        // Only a non-empty notice URL is kept, so each binding adds at most one win notice.
        if (!TextUtils.isEmpty(item.getNoticeUrl())) {
            winNoticeUrls.add(item.getNoticeUrl());
        }
        exposalUrls.addAll(item.getExposalUrlsList());
        clickMonitorUrls.addAll(item.getClickMonitorUrlsList());
        JdSspApi.Coupon adCoupon = item.getCoupon();
        // A fresh record is built even when the item carries no coupon; the type mapping below
        // decides whether getCoupon exposes it.
        coupon = new AdRecord();
        // Maps coupon types to ints: unknown 0, threshold amount-off 1, no-threshold amount-off 2,
        // percent discount 3; any other enum value leaves type as the new record had it.
        if (adCoupon.getCouponType() == JdSspApi.CouponType.COUPON_TYPE_UNKNOWN) {
            coupon.type = 0;
        }
        else if (adCoupon.getCouponType() == JdSspApi.CouponType.NO_THRESHOLD_AMOUNT_OFF) {
            coupon.type = 2;
        }
        else if (adCoupon.getCouponType() == JdSspApi.CouponType.THRESHOLD_AMOUNT_OFF) {
            coupon.type = 1;
        }
        else if (adCoupon.getCouponType() == JdSspApi.CouponType.PERCENT_DISCOUNT) {
            coupon.type = 3;
        }
        // The record reuses its size fields: height carries the spending threshold, width the
        // coupon value, and url the extra info string.
        coupon.height = adCoupon.getThreshold();
        coupon.width = adCoupon.getValue();
        // Seconds to milliseconds; the 1000L literal keeps the product a long, e.g. 1,000 s
        // becomes 1,000,000 ms.
        coupon.timestamp = adCoupon.getExpireAbsoluteSec() * 1000L;
        coupon.url = adCoupon.getExtInfo();
    }

    @Override
    public void biddingSuccess(int ecpm) {
        // Base handling runs before the win notices are sent.
        super.biddingSuccess(ecpm);
        for (String url : winNoticeUrls) {
            // The price sent is the ecpm argument, not the bid's own ecpm field.
            sendGetTrack(urlOrEmpty(url).replace(WIN_PRICE_MACRO, String.valueOf(ecpm)), "biddingSuccess", getHeaders());
        }
    }

    @Override
    public void reportEvent(int winnerEcpm, int error, String winnerExt) {
        // All three arguments are ignored; each bidding-fail URL is sent as stored, with no price
        // substitution.
        for (String url : biddingFailUrls) {
            sendGetTrack(urlOrEmpty(url), "biddingFail", getHeaders());
        }
    }

    @Override
    public int getSourceType() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getFeedType() {
        return R.mipmap.yyad_logo_splash_jdn;
    }

    @Override
    public int getTemplateType() {
        return R.mipmap.yyad_logo_com_jdn;
    }

    @Override
    public int getBannerLogo() {
        return R.mipmap.ban_logo_jd;
    }

    @Override
    public String getWebUrl() {
        return deeplinkUrl;
    }

    @Override
    public String getMiniProgramId() {
        return miniProgramId;
    }

    @Override
    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    @Override
    public int getMaterialType() {
        return materialType;
    }

    @Override
    public int getBehavior() {
        // Checked in order: a mini program (both id and path set) gives 14, otherwise a deeplink
        // gives 11, otherwise 10; e.g. a deeplink plus only a mini program id returns 11.
        if (!TextUtils.isEmpty(miniProgramId) && !TextUtils.isEmpty(miniProgramPath)) {
            return 14;
        }
        if (!TextUtils.isEmpty(deeplinkUrl)) {
            return 11;
        }
        return 10;
    }

    @Override
    public String getPageUrl() {
        // Returns an empty string, never null, when the item had no click URL.
        return urlOrEmpty(clickUrl);
    }

    @Override
    public int getBookId() {
        // apiSlot is inherited; when it is null, this returns 0, isBidding returns false and
        // getPageTitle returns "".
        return apiSlot == null ? 0 : apiSlot.bookId;
    }

    @Override
    public boolean isBidding() {
        return apiSlot != null && apiSlot.bidding;
    }

    @Override
    public int width() {
        return width;
    }

    @Override
    public int height() {
        return height;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public long getPlayPosition() {
        return videoDuration;
    }

    @Override
    public String getPageTitle() {
        return apiSlot == null ? "" : apiSlot.placeId;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public List<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    public String getBeforeUrl() {
        // Returns the first stored image URL, or "" when binding found none.
        List<String> imageUrls = getImageUrls();
        if (imageUrls.isEmpty()) return "";
        else return imageUrls.get(0);
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public VideoListener getUiConfig() {
        // Each call builds a new listener whose callbacks do nothing.
        return new VideoListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onMute(boolean auto) {

            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onSeek() {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onProgress(long second, long progress, long duration) {

            }
        };
    }

    @Override
    public DownloadListener2 getAuction() {
        // Like getUiConfig, returns a new listener with empty callbacks on every call.
        return new DownloadListener2() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onProgress(int progress, long time) {

            }

            @Override
            public void onStartDownload() {

            }
        };
    }

    @Override
    public AdBaseListener getSettlement() {
        // Another new listener with empty callbacks on every call.
        return new AdBaseListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onOpen() {

            }
        };
    }

    @Override
    public void registerView(View view) {
        // Sends one GET per exposal URL on every call; the view argument is not used, and nothing
        // records that exposure was already reported.
        for (String url : exposalUrls) {
            sendGetTrack(urlOrEmpty(url), "onAdViewExposed", getHeaders());
        }
    }

    @Override
    public void handleClick(Activity activity, int behavior, boolean down, boolean up) {
        // Base click handling runs first, then each click monitor URL is sent.
        super.handleClick(activity, behavior, down, up);
        for (String url : clickMonitorUrls) {
            sendGetTrack(urlOrEmpty(url), "onAdViewClick", getHeaders());
        }
    }

    @Override
    public boolean needsPost() {
        return false;
    }

    @Override
    public String getCp() {
        return "jdapi";
    }

    /**
     * Returns null rather than "", as getAppInfo and getBidInfo do, so callers must handle null.
     */
    @Override
    public String getSign() {
        return null;
    }

    @Override
    public String getApkUrl() {
        return "";
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public int getDuration2() {
        return 0;
    }

    @Override
    public int getShowCount() {
        return 0;
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getSlotType() {
        return 0;
    }

    /**
     * JD bid ads carry no app package to download.
     */
    @Override
    public String getDownloadUrl() {
        return "";
    }

    @Override
    public String getDownloadName() {
        return "";
    }

    @Override
    public String getLogoUrl() {
        return "";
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
    public String getAfterVideoUrl() {
        return "";
    }

    @Override
    public AdRecord getCoupon() {
        // Returns null before a usable binding or when the coupon type is 0, so callers see only
        // mapped coupon types.
        if (coupon == null || coupon.type == 0) return null;
        return coupon;
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public AdEventListener getBidInfo() {
        return null;
    }
}
