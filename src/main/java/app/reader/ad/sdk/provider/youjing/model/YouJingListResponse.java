package app.reader.ad.sdk.provider.youjing.model;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ad.listener.AdBaseListener;
import app.ad.listener.AdEventListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.VideoListener;
import app.nativead.BaseNativeAd;

/**
 * One bid of a YouJing response as a native ad. Shows, clicks, deep links, downloads and video
 * start and end are reported to the bid's tracker lists; win and loss go to nurl and lurl.
 */
public class YouJingListResponse extends BaseNativeAd<YouJingResponse.BidResponse, YouJingResponse.Bid> {

    /** Bids stay usable for 30 minutes after they were received. */
    private static final long VALID_MILLIS = 30L * 60 * 1000;

    private boolean shown;

    private void track(List<String> urls, String eventTag) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            sendGetTrack(resolveUrl(url), eventTag, getHeaders());
        }
    }

    /**
     * Fills the time and touch macros; coordinates the ad did not record are sent as -999.
     */
    @Override
    public String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        long now = System.currentTimeMillis();
        String res = url.replace("__TS__", String.valueOf(now))
                .replace("__TIMESTAMP__", String.valueOf(now / 1000));
        float downX = interactionListener == null ? 0 : interactionListener.getDownX();
        float downY = interactionListener == null ? 0 : interactionListener.getDownY();
        float upX = interactionListener == null ? 0 : interactionListener.getUpX();
        float upY = interactionListener == null ? 0 : interactionListener.getUpY();
        return res.replace("__DOWN_X__", downX == 0 ? "-999" : String.valueOf(downX))
                .replace("__DOWN_Y__", downY == 0 ? "-999" : String.valueOf(downY))
                .replace("__UP_X__", upX == 0 ? "-999" : String.valueOf(upX))
                .replace("__UP_Y__", upY == 0 ? "-999" : String.valueOf(upY));
    }

    @Override
    public String resolveDownloadUrl(String url) {
        return resolveUrl(url);
    }

    @Override
    public String resolveShowUrl(String url, int progress) {
        return resolveUrl(url);
    }

    @Override
    public String resolveClickUrl(String url) {
        return resolveUrl(url);
    }

    @Override
    public String resolveRedirectUrl(String url) {
        return resolveUrl(url);
    }

    @Override
    public String resolveVideoTrackUrl(String url, long progress, long duration) {
        return resolveUrl(url);
    }

    @Override
    public void biddingSuccess(int price) {
        super.biddingSuccess(price);
        if (dataBean != null && !TextUtils.isEmpty(dataBean.nurl)) {
            sendGetTrack(resolveUrl(dataBean.nurl.replace("${AUCTION_PRICE}", String.valueOf(price))), "biddingSuccess", getHeaders());
        }
    }

    @Override
    public void reportEvent(int price, int reason, String winAd) {
        if (dataBean != null && !TextUtils.isEmpty(dataBean.lurl)) {
            String url = dataBean.lurl.replace("${AUCTION_PRICE}", String.valueOf(price))
                    .replace("${AUCTION_LOSS}", String.valueOf(reason));
            sendGetTrack(resolveUrl(url), "biddingFail", getHeaders());
        }
    }

    /** Sends the show trackers once, on the first registered view. */
    @Override
    public void registerView(View view) {
        if (shown || dataBean == null) {
            return;
        }
        shown = true;
        track(dataBean.impTrackers, "ViewExposed");
    }

    @Override
    public void handleClick(Activity activity, int behavior, boolean downOnDirectView, boolean upOnDirectView) {
        super.handleClick(activity, behavior, downOnDirectView, upOnDirectView);
        if (dataBean != null) {
            track(dataBean.clickTrackers, "ViewClick");
        }
    }

    @Override
    public boolean isValid() {
        return System.currentTimeMillis() - createTime < VALID_MILLIS;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getId() {
        return dataBean == null ? "" : dataBean.id;
    }

    @Override
    public String getCp() {
        return "youjing";
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public String getAdName() {
        return "YouJing广告";
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public boolean needsPost() {
        return false;
    }

    /** 11 opens the deep link, 13 downloads the app; otherwise the landing page opens. */
    @Override
    public int getBehavior() {
        if (dataBean == null) {
            return 0;
        }
        if (!TextUtils.isEmpty(dataBean.deeplinkUrl)) {
            return 11;
        }
        if (dataBean.interactionType == 2 && !TextUtils.isEmpty(dataBean.downloadUrl)) {
            return 13;
        }
        return 0;
    }

    @Override
    public String getTitle() {
        return dataBean == null ? "" : dataBean.title;
    }

    @Override
    public String getDesc() {
        return dataBean == null ? "" : dataBean.desc;
    }

    @Override
    public String getPageTitle() {
        return getTitle();
    }

    @Override
    public String getIconUrl() {
        return dataBean == null ? null : dataBean.iconUrl;
    }

    @Override
    public String getImageUrl() {
        List<String> urls = getImageUrls();
        return urls.isEmpty() ? null : urls.get(0);
    }

    @Override
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        if (dataBean != null && dataBean.images != null) {
            for (YouJingResponse.Image image : dataBean.images) {
                if (image != null && !TextUtils.isEmpty(image.url)) {
                    urls.add(image.url);
                }
            }
        }
        return urls;
    }

    @Override
    public String getVideoUrl() {
        return dataBean == null || dataBean.video == null ? null : dataBean.video.url;
    }

    @Override
    public String getBeforeUrl() {
        return dataBean == null || dataBean.video == null ? null : dataBean.video.coverUrl;
    }

    @Override
    public String getAfterVideoUrl() {
        return null;
    }

    /** 0 no material, 1 image, 2 video. */
    @Override
    public int getMaterialType() {
        if (isEmptyMedia()) {
            return 0;
        }
        return TextUtils.isEmpty(getVideoUrl()) ? 1 : 2;
    }

    @Override
    public int width() {
        if (dataBean == null) {
            return 0;
        }
        if (!TextUtils.isEmpty(getVideoUrl())) {
            return dataBean.video.width;
        }
        return dataBean.images == null || dataBean.images.isEmpty() || dataBean.images.get(0) == null ? 0 : dataBean.images.get(0).width;
    }

    @Override
    public int height() {
        if (dataBean == null) {
            return 0;
        }
        if (!TextUtils.isEmpty(getVideoUrl())) {
            return dataBean.video.height;
        }
        return dataBean.images == null || dataBean.images.isEmpty() || dataBean.images.get(0) == null ? 0 : dataBean.images.get(0).height;
    }

    @Override
    public long getPlayPosition() {
        return playPosition;
    }

    @Override
    public String getPageUrl() {
        return dataBean == null ? null : dataBean.landingUrl;
    }

    @Override
    public String getWebUrl() {
        return dataBean == null ? null : dataBean.deeplinkUrl;
    }

    @Override
    public String getApkUrl() {
        return dataBean == null ? null : dataBean.downloadUrl;
    }

    @Override
    public String getDownloadUrl() {
        return getApkUrl();
    }

    @Override
    public String getDownloadName() {
        return dataBean == null || dataBean.app == null ? null : dataBean.app.name;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        if (dataBean == null || dataBean.app == null) {
            return null;
        }
        YouJingResponse.App app = dataBean.app;
        ApiAppInfo info = new ApiAppInfo(getCp(), app.name, app.developer, app.version,
                app.permissionUrl, app.privacyUrl, app.packageName, new HashMap<>());
        info.setIntroduceUrl(app.introUrl);
        info.setApkSize(app.size);
        return info;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public int getBannerLogo() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getFeedType() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getTemplateType() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getSourceType() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public String getSign() {
        return null;
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    /** The bid price, in fen per thousand shows. */
    @Override
    public int getEcpm() {
        return dataBean == null ? 0 : dataBean.price;
    }

    @Override
    public int getShowCount() {
        return 0;
    }

    @Override
    public int getSlotType() {
        return 0;
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public AdBaseListener getSettlement() {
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
            public void onSkip() {
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onDownloadStart() {
                track(dataBean == null ? null : dataBean.downloadStartTrackers, "onDownloadStart");
            }

            @Override
            public void onInstall() {
                track(dataBean == null ? null : dataBean.installTrackers, "onInstall");
            }

            @Override
            public void onOpen() {
            }

            @Override
            public void onDeepLink() {
                track(dataBean == null ? null : dataBean.deeplinkTrackers, "onDeepLink");
            }

            @Override
            public void onVideoStart() {
                track(dataBean == null ? null : dataBean.videoStartTrackers, "onVideoStart");
            }

            @Override
            public void onVideoEnd() {
                track(dataBean == null ? null : dataBean.videoEndTrackers, "onVideoEnd");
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
            public void onProgress(int incrProgress, long totalProgress) {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onCompleted() {
                track(dataBean == null ? null : dataBean.downloadFinishTrackers, "onDownloadFinish");
            }

            @Override
            public void onError(int error, String message) {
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
            public void onPause() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onRestart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onMute(boolean muted) {
            }

            @Override
            public void onSeek() {
            }

            @Override
            public void onProgress(long currentPosition, long duration, long bufferPosition) {
            }

            @Override
            public void onBuffering() {
            }

            @Override
            public void onError(int what, String error) {
            }

            @Override
            public void onRetry() {
            }
        };
    }
}
