/*
 * Wraps one bid from a PddBidResponse as a native ad for the shared BaseNativeAd machinery. Most
 * getters read the bound bid (dataBean) and its creative, returning null or 0 when either is
 * missing, while many interface methods return fixed values or no-op listeners. Tracking goes
 * through sendGetTrack with getHeaders(). The win notice after bidding success and each impression
 * URL sent by registerView carry an AES-encrypted price in place of %%PRICE%%, and click trackers
 * fire on handleClick. An ad counts as valid for thirty minutes after createTime.
 */
package app.ad.pdd2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import ads.sdk.AdSdk;
import ads.sdk.callback.AdRequest;
import app.ad.listener.AdBaseListener;
import app.ad.listener.AdEventListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.VideoListener;
import app.api.model.BidParams;
import app.nativead.BaseNativeAd;
import com.evveza.ad.R;
import com.evveza.common.YYUtils;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.ad.mediation.sdk.util.AesUtils;

public class PddNativeAd extends BaseNativeAd<PddBidResponse, PddBidResponse.SeatBid.Bid> {

    /**
     * Its bytes in the platform default charset become the AES key. Their count must be 16, 24 or
     * 32, or cipher initialisation fails and encryptPrice returns "0".
     */
    private static final String secretKey = "YOUR_AES_KEY_016";

    /**
     * Encrypts the decimal price text with AES in ECB mode with PKCS5 padding, then passes the
     * cipher bytes to AesUtils.encode. For example, 150 becomes the three bytes of "150", padded
     * to one 16-byte block. Any exception is printed and yields "0", so callers still substitute a
     * value into the URL.
     */
    private String encryptPrice(String priceStr) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // 密钥转换（核心）
            SecretKeySpec key = new SecretKeySpec(secretKey.getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // 加密
            byte[] encodeBytes = cipher.doFinal(priceStr.getBytes());
            return AesUtils.encode(encodeBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    public void biddingSuccess(int ecpm) {
        // The base handling runs first, even when no bid is bound or the bid has no win-notice
        // URL.
        super.biddingSuccess(ecpm);
        if (dataBean == null) {
            return;
        }
        String winNoticeUrl = dataBean.getWinNoticeUrl();
        if (TextUtils.isEmpty(winNoticeUrl)) {
            return;
        }
        if (AdSdk.adConfig.debug) {
            String msg = "拼多多竞价成功，拼多多上报价格: " + ecpm;
        }
        // 用AES算法加密价格
        final String mEcpmStr = encryptPrice(String.valueOf(ecpm));
        // String.replace swaps every %%PRICE%% occurrence. A URL without the macro is sent
        // unchanged, although the price is still encrypted.
        String url = winNoticeUrl.replace("%%PRICE%%", mEcpmStr);
        sendGetTrack(url, "biddingSuccess", getHeaders());
    }


    @Override
    public ApiAppInfo getAppInfo() {
        if (dataBean == null) {
            return null;
        }
        // The app name comes from the bid, and the next four values come from the ext JSON text by
        // key; the remaining arguments are fixed empty strings and null.
        ApiAppInfo appInfo = new ApiAppInfo(
                "",
                dataBean.getAppName(),
                YYUtils.getJsonValue(dataBean.getExtra(), "developer"),
                YYUtils.getJsonValue(dataBean.getExtra(), "app_version"),
                YYUtils.getJsonValue(dataBean.getExtra(), "permission_link"),
                YYUtils.getJsonValue(dataBean.getExtra(), "privacy_policy_link"),
                "",
                null);
        return appInfo;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getBannerLogo() {
        return 0;
    }

    @Override
    public int getBehavior() {
        // Content type 2 maps to 13 and any other value maps to 10; with no bound bid the result
        // is 0.
        return dataBean == null ? 0 : dataBean.getContentType() == 2 ? 13 : 10;
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public String getCp() {
        return "pdd";
    }

    @Override
    public String getDesc() {
        return dataBean == null || dataBean.getCreative() == null ? null : dataBean.getCreative().getDesc();
    }

    @Override
    public int getEcpm() {
        return dataBean == null ? 0 : dataBean.getPrice();
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return dataBean == null || dataBean.getCreative() == null ? null : dataBean.getCreative().getIconUrl();
    }

    @Override
    public String getId() {
        // Reads the request id from the whole response held in nativeAd, not from the bid.
        return nativeAd == null ? null : nativeAd.getRequestId();
    }

    @Override
    public List<String> getImageUrls() {
        return dataBean == null || dataBean.getCreative() == null ? null : dataBean.getCreative().getImageUrls();
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public int getMaterialType() {
        // Returns 0 when there is no bid, no creative, or isEmptyMedia() reports no media.
        // Otherwise it returns 2 when a video URL is present, and 1 when that URL is empty, which
        // is the creative's default.
        return dataBean == null || dataBean.getCreative() == null || isEmptyMedia() ? 0 :
                TextUtils.isEmpty(dataBean.getCreative().getVideoUrl()) ? 1 : 2;
    }

    @Override
    public String getTitle() {
        return dataBean == null || dataBean.getCreative() == null ? null : dataBean.getCreative().getTitle();
    }

    @Override
    public String getDownloadName() {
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
    public int height() {
        return dataBean == null || dataBean.getCreative() == null ? 0 : dataBean.getCreative().getHeight();
    }

    @Override
    public boolean isValid() {
        // 30 * 60 * 1000 is 1,800,000 ms, so an ad created 29 minutes ago is valid and one created
        // exactly 30 minutes ago is not.
        return System.currentTimeMillis() - createTime < 30 * 60 * 1000;
    }

    @Override
    public String getAdName() {
        return "拼多多广告";
    }

    @Override
    public String getApkUrl() {
        // Returns click_url, the same value as getPageUrl.
        return dataBean == null ? null : dataBean.getClickUrl();
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    @Override
    public void reportEvent(final int price, final int reason, final String winAd) {
    }

    @Override
    public AdBaseListener getSettlement() {
        // Each call builds a fresh listener whose callbacks do nothing; getAuction, getBidInfo and
        // getUiConfig follow the same pattern.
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
    public DownloadListener2 getAuction() {
        return new DownloadListener2() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onProgress(int currentByte, long totalByte) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(int code, String msg) {

            }
        };
    }

    @Override
    public int getShowCount() {
        return 0;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public long getPlayPosition() {
        return 0;
    }

    @Override
    public int getDuration2() {
        return 0;
    }

    @Override
    public boolean needsPost() {
        return false;
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public int getFeedType() {
        // This getter and the next two return drawable resource ids for logos and icons rather
        // than numeric type codes.
        return R.mipmap.yyad_logo_splash_pdd;
    }

    @Override
    public int getTemplateType() {
        return R.mipmap.yyad_logo_com_pdd;
    }

    @Override
    public int getSourceType() {
        return R.mipmap.yyad_icon_pdd;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public String resolveUrl(String url) {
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
    public String resolveClickUrl(String url) {
        return null;
    }

    @Override
    public String resolveRedirectUrl(String url) {
        return null;
    }

    @Override
    public String getSign() {
        if (dataBean == null || dataBean.getCreative() == null) {
            return null;
        }
        // The creative's button text, which is an empty string when the key was absent.
        return dataBean.getCreative().getButton();
    }

    @Override
    public String getBeforeUrl() {
        // Returns video_background_url, which is an empty string rather than null when a creative
        // exists without that key.
        return dataBean == null || dataBean.getCreative() == null ? null : dataBean.getCreative().getVideoBackgroundUrl();
    }

    @Override
    public String getAfterVideoUrl() {
        return null;
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public void onAdClose() {

    }

    /**
     * Sends every non-empty impression URL on each call, with nothing to stop repeats, so
     * registering twice reports twice. A null or empty list sends nothing.
     */
    @Override
    public void registerView(View view) {
        if (dataBean == null || dataBean.getImpressionUrls() == null || dataBean.getImpressionUrls().size() == 0) {
            return;
        }
        for (int i = 0; i < dataBean.getImpressionUrls().size(); i++) {
            String showUrl = dataBean.getImpressionUrls().get(i);
            if (!TextUtils.isEmpty(showUrl)) {
                // 用AES算法加密价格
                String mEcpmStr = encryptPrice(String.valueOf(getWindEcpm()));
                showUrl = showUrl.replace("%%PRICE%%", mEcpmStr);
                sendGetTrack(showUrl, "onAdViewExposed", getHeaders());
            }
        }
    }

    @Override
    public String resolveVideoTrackUrl(String url, long progress, long duration) {
        return null;
    }

    @Override
    public AdEventListener getBidInfo() {
        return new AdEventListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onReward() {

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
            public void onVideoEnd() {

            }

            @Override
            public void onVideoStart() {

            }
        };
    }

    @Override
    public VideoListener getUiConfig() {
        return new VideoListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onMute(boolean mute) {

            }

            @Override
            public void onProgress(long sec, long progress, long duration) {

            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onSeek() {

            }
        };
    }

    @Override
    public String getWebUrl() {
        // Returns deeplink_url, while getPageUrl and getApkUrl return click_url.
        return dataBean == null ? null : dataBean.getDeeplinkUrl();
    }

    @Override
    public void handleClick(Activity activity, int view, boolean videoAutoClick, boolean onlyDownload) {
        // Base click handling runs before tracking. Tracking is skipped only when there is no bid
        // or the click-tracker list is null or empty.
        super.handleClick(activity, view, videoAutoClick, onlyDownload);
        if (dataBean == null || dataBean.getClickTrackUrls() == null || dataBean.getClickTrackUrls().size() == 0) {
            return;
        }
        for (int i = 0; i < dataBean.getClickTrackUrls().size(); i++) {
            String clickUrl = dataBean.getClickTrackUrls().get(i);
            if (!TextUtils.isEmpty(clickUrl)) {
                // Click trackers are sent as given, without %%PRICE%% substitution.
                sendGetTrack(clickUrl, "onAdViewClick", getHeaders());
            }
        }
    }

    @Override
    public String getPageUrl() {
        return dataBean == null ? null : dataBean.getClickUrl();
    }

    @Override
    public String getVideoUrl() {
        return dataBean == null || dataBean.getCreative() == null ? null : dataBean.getCreative().getVideoUrl();
    }

    @Override
    public int width() {
        return dataBean == null || dataBean.getCreative() == null ? 0 : dataBean.getCreative().getWidth();
    }

    /**
     * Passes every argument unchanged to the base binding.
     */
    @Override
    public void bindAdData(PddBidResponse nativeAd, PddBidResponse.SeatBid.Bid dataBean, AdRequest apiSlot, BidParams bridgeSlot, String requestId, Map<String, String> headers) {
        super.bindAdData(nativeAd, dataBean, apiSlot, bridgeSlot, requestId, headers);
    }
}
