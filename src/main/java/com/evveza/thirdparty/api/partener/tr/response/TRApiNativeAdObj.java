package com.evveza.thirdparty.api.partener.tr.response;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.nativead.BaseNativeAd;
import app.api.model.BidParams;
import app.ad.listener.AdBaseListener;
import app.ad.listener.AdEventListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.VideoListener;
import ma.my.mh.m0.mj.tr.model.TRApiResponse;
import ads.sdk.callback.AdRequest;

/**
 * Native ad built from a TRApiResponse ad. Every tracking report is a GET request sent through
 * sendGetTrack, after fillMacros has replaced the placeholders in the URL.
 */
public class TRApiNativeAdObj extends BaseNativeAd<TRApiResponse, TRApiResponse.AdData> {
    /**
     * Holds the last playPosition passed to onProgress, in the same unit onProgress receives it
     * (it is divided by 1000 there to get seconds). Stays 0 until a progress callback gets past
     * its tracker checks, so __VD__ is reported as 0 before then.
     */
    private long playSeconds = 0;

    /**
     * 上报URL列表中的跟踪链接。
     *
     * <p>此方法负责上报URL列表中的跟踪链接。它首先检查URL列表是否有效，遇到空URL时停止上报，
     * 然后调用fillMacros方法填充URL模板，最后将处理后的URL连同事件标签和请求头信息交给sendGetTrack上报。</p>
     *
     * @param urls 包含需要上报的URL的列表。这个列表中的每个URL都可能是跟踪链接。
     * @param transId 上报事件的标签，例如 onAdViewExposed。
     */
    private void reportUrls(List<String> urls, String transId) {
        // 检查URL列表是否有效，包括列表是否为null或是否包含元素。
        if (urls == null || urls.size() <= 0) {
            return;
        }
        // 遍历URL列表中的每个URL进行处理。
        for (String url : urls) {
            // 检查当前URL是否为空字符串。
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // 填充URL模板，处理URL中的变量和占位符。
            url = fillMacros(url);
            // 上报处理后的URL，并指定事件标签和请求头信息。
            sendGetTrack(url, transId, getHeaders());
        }
    }


    /**
     * 替换URL中的宏占位符，以适应不同的用户和设备信息。
     *
     * @param url 包含宏占位符的URL字符串。该URL将被处理以替换所有宏，使其适用于特定的用户交互情况。
     * @return 返回处理后的URL字符串，所有已知的宏占位符都已被替换为相应的值或默认值。
     */
    private String fillMacros(String url) {
        // 如果URL或数据Bean为空，则返回空字符串
        if (url == null || dataBean == null) {
            // Returns an empty string instead of null, so callers always get a non-null URL.
            return "";
        }

        // 获取当前时间戳
        long ts = System.currentTimeMillis();

        // 如果点击ID不为空，则替换URL中的点击宏
        String clickUrl = dataTag != null ? url.replace("CLICK_ID", dataTag) : url;

        // 定义一个变量，表示滑动手段是按钮还是默认滑动手段
        int SLD = 0;
        // 如果点击类型为2，则将滑动手段设置为2
        if (2 == interactionListener.getClickType()) {
            SLD = 2;
        }

        // 定义默认点击和滑动坐标值
        int INVALID = -999;

        // 使用一系列的下划线前缀表示各种宏，并替换为相应的值
        String operator = clickUrl
                .replace("__AZMX__", String.valueOf(INVALID)) //AZ点击点x坐标
                .replace("__AZMY__", String.valueOf(INVALID)) //AZ点击点y坐标
                .replace("__AZCX__", String.valueOf(INVALID)) //AZ滑动起始点x坐标
                .replace("__AZCY__", String.valueOf(INVALID)) //AZ滑动起始点y坐标
                .replace("__DSMX__", String.valueOf(INVALID)) //动态点击点x坐标（配置动作响应尺寸）
                .replace("__DSMY__", String.valueOf(INVALID)) //动态点击点y坐标（配置动作响应尺寸）
                .replace("__DSCX__", String.valueOf(INVALID)) //动态滑动起始点x坐标（配置动作响应尺寸）
                .replace("__DSCY__", String.valueOf(INVALID)) //动态滑动起始点y坐标（配置动作响应尺寸）
                .replace("__TS__", ts + "")
                .replace("__AZMTS__", ts + "") //AZ点击时间戳
                .replace("__STS__", ts + "") //广告开始展示时间
                .replace("__ETS__", ts + "") //广告结束展示时间
                .replace("__SLD__", SLD + "") //滑动手段：按钮滑动是2，默认滑动为0
                .replace("__VD__", playSeconds + "") //视频播放进度
                .replace("__AMSW__", apiSlot.width + "") //媒体可见区宽度
                .replace("__AMSH__", apiSlot.height + ""); //媒体可见区高度
        return operator;

    }

    @Override
    public void bindAdData(TRApiResponse nativeAd, TRApiResponse.AdData dataBean, AdRequest apiSlot, BidParams bridgeSlot, String clickId, Map<String, String> headers) {
        super.bindAdData(nativeAd, dataBean, apiSlot, bridgeSlot, clickId, headers);
    }

    @Override
    public String getAdName() {
        return "泰瑞广告";
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public String getCp() {
        return "tairui";
    }

    @Override
    public ApiAppInfo getAppInfo() {
        return null;
    }

    @Override
    public String getSource() {
        if (dataBean != null && dataBean.video != null) {
            return dataBean.video.endLandingUrl;
        }
        return null;
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public void biddingSuccess(int ecpm) {
        super.biddingSuccess(ecpm);
        // The win notice is sent only for a non-empty noticeUrl, and only after the base class has
        // handled biddingSuccess.
        if (dataBean != null && !TextUtils.isEmpty(dataBean.noticeUrl)) {
            String win_url = fillMacros(dataBean.noticeUrl);
            sendGetTrack(win_url, "biddingSuccess", getHeaders());
        }
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String getSign() {
        return null;
    }

    @Override
    public String getDownloadName() {
        return null;
    }

    @Override
    public String getImageUrl() {
        if (dataBean != null && dataBean.download != null) {
            return dataBean.download.imageUrl;
        }
        return "";
    }

    @Override
    public int getShowCount() {
        return 0;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public int getSlotType() {
        return 0;
    }

    @Override
    public int getBannerLogo() {
        return 0;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getBehavior() {
        if (dataBean == null) {
            return 0;
        }
        // interactionType 2 maps to behavior 13. Any other value maps to 10. A missing ad gives 0.
        if (dataBean.interactionType == 2) {
            return 13;
        } else {
            return 10;
        }
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public String getDesc() {
        if (dataBean == null) {
            return null;
        }
        return dataBean.desc;
    }

    @Override
    public String getPageUrl() {
        if (dataBean == null) {
            return "";
        }
        return dataBean.targetUrl;
    }

    @Override
    public String getWebUrl() {
        if (dataBean == null) {
            return "";
        }
        return dataBean.deeplink;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public String getApkUrl() {
        if (dataBean == null) {
            return "";
        }
        return dataBean.targetUrl;
    }

    @Override
    public int getMaterialType() {
        // 0 means there is no ad or no media. 2 means a video with a non-empty URL. Anything else
        // is treated as image material (1).
        if (dataBean == null || isEmptyMedia()) {
            return 0;
        }
        if (dataBean.video != null && !TextUtils.isEmpty(dataBean.video.videoUrl)) {
            return 2;

        } else {
            return 1;
        }
    }

    @Override
    public int getDuration2() {
        return 0;
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public int getRenderType() {
        return 0;
    }

    @Override
    public String getVideoUrl() {
        if (dataBean != null && dataBean.video != null) {
            return dataBean.video.videoUrl;
        }

        return null;
    }

    @Override
    public String resolveVideoTrackUrl(String url, long playPosition, long duration) {
        return null;
    }

    @Override
    public long getPlayPosition() {
        return 0;
    }

    @Override
    public String resolveRedirectUrl(String originUrl) {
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
    public String resolveShowUrl(String url, int sended) {
        return null;
    }

    @Override
    public String resolveClickUrl(String originUrl) {
        return null;
    }

    @Override
    public int getEcpm() {
        if (dataBean == null) {
            return 0;
        }
        return dataBean.price;
    }

    @Override
    public String getId() {
        return getRequestId();
    }

    @Override
    public void reportEvent(int type, int failReason, String superId) {

    }

    @Override
    public String getIconUrl() {
        if (dataBean == null) {
            return null;
        }
        return dataBean.icon;
    }

    @Override
    public String getTitle() {
        if (dataBean == null) {
            return null;
        }
        return dataBean.title;
    }

    @Override
    public int height() {
        if (dataBean == null) {
            return 0;
        }
        // Image size takes precedence over video size. Video size is used only when there is no
        // image object.
        if (dataBean.image != null) {
            return dataBean.image.height;
        } else if (dataBean.video != null) {
            return dataBean.video.height;
        }
        return 0;
    }

    @Override
    public int width() {
        if (dataBean == null) {
            return 0;
        }
        if (dataBean.image != null) {
            return dataBean.image.width;
        } else if (dataBean.video != null) {
            return dataBean.video.width;
        }
        return 0;
    }

    @Override
    public boolean isValid() {
        // The ad counts as valid for 15 * 60 * 1000 = 900000 ms after createTime.
        return System.currentTimeMillis() - createTime < 15 * 60 * 1000;
    }

    @Override
    public List<String> getImageUrls() {
        if (dataBean != null && dataBean.image != null) {
            TRApiResponse.AdData.ImageInfo img = dataBean.image;
            // A one-element list. The element may be null if the image has no imgUrl.
            return new ArrayList<String>() {
                {
                    add(img.imgUrl);
                }
            };
        }
        return null;
    }

    @Override
    public int getSourceType() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getFeedType() {
        return R.mipmap.yyad_logo_splash_tr;
    }

    @Override
    public int getTemplateType() {
        return R.mipmap.yyad_logo_com_tr;
    }

    @Override
    public String getAfterVideoUrl() {
        if (dataBean != null && dataBean.video != null) {
            return dataBean.video.endImage;
        }
        return null;
    }

    @Override
    public String getBeforeUrl() {
        if (dataBean != null && dataBean.video != null) {
            return dataBean.video.coverUrl;
        }
        return null;
    }

    @Override
    public void registerView(View adNative) {
        if (dataBean == null) {
            return;
        }
        // Reports every time this is called. Calling it again for the same ad sends the impression
        // trackers again.
        reportUrls(dataBean.impTrackUrls, "onAdViewExposed");
    }

    @Override
    public void handleClick(Activity activity, int clickType, boolean autoPost, boolean postSwitch) {
        // The base click handling runs first, and the click trackers are reported afterwards.
        super.handleClick(activity, clickType, autoPost, postSwitch);
        if (dataBean == null) {
            return;
        }
        reportUrls(dataBean.clickTrackUrls, "onAdViewClick");
    }

    @Override
    public boolean needsPost() {
        if (dataBean == null) {
            return false;
        }
        // Only interactionType 3 returns true.
        if (dataBean.interactionType == 3) {
            return true;
        }
        return false;
    }

    @Override
    public AdBaseListener getSettlement() {
        // A new listener is created on each call. Each callback reads dataBean when the event
        // fires, not when the listener is created.
        return new AdBaseListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onShow() {
                if (dataBean == null) {
                    return;
                }
                reportUrls(dataBean.startInstallTrackUrls, "onStartInstall");
            }

            @Override
            public void onClick() {
                if (dataBean == null) {
                    return;
                }
                reportUrls(dataBean.finishInstallTrackUrls, "onInstallEnd");
            }

            @Override
            public void onClose() {
                if (dataBean == null) {
                    return;
                }
                reportUrls(dataBean.installActiveTrackUrls, "onInstallActivate");
            }
        };
    }

    @Override
    public DownloadListener2 getAuction() {
        // A new listener is created on each call. Only start and completion of a download report
        // anything.
        return new DownloadListener2() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onStartDownload() {
                if (dataBean == null) {
                    return;
                }
                reportUrls(dataBean.startDownloadTrackUrls, "onStartDownload");
            }

            @Override
            public void onProgress(int progress, long downloadId) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onCompleted() {
                if (dataBean == null) {
                    return;
                }
                reportUrls(dataBean.finishDownloadTrackUrls, "onCompleted");
            }

            @Override
            public void onError(int errType, String message) {

            }
        };
    }

    @Override
    public AdEventListener getBidInfo() {
        // Only onVideoStart reports anything here, using the deeplink trackers.
        return new AdEventListener() {
            @Override
            public void onVideoStart() {
                if (dataBean == null) {
                    return;
                }
                reportUrls(dataBean.deeplinkTrackUrls, "SuccessByDP");
            }

            @Override
            public void onSkip() { }

            @Override
            public void onReward() { }

            @Override
            public void onOpen() { }

            @Override
            public void onShow() { }

            @Override
            public void onClick() { }

            @Override
            public void onDeepLink() { }

            @Override
            public void onClose() { }

            @Override
            public void onVideoEnd() { }

            @Override
            public void onDownloadStart() { }

            @Override
            public void onInstall() { }
        };
    }

    @Override
    public VideoListener getUiConfig() {
        // Each callback checks the video and tracker objects first, because either may be absent
        // for an ad without video.
        return new VideoListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                if (dataBean == null || dataBean.video == null || dataBean.video.tracker == null) {
                    return;
                }
                reportUrls(dataBean.video.tracker.endPlayTrackUrls, "onFinish");
            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onPause() {
                if (dataBean == null || dataBean.video == null || dataBean.video.tracker == null) {
                    return;
                }
                reportUrls(dataBean.video.tracker.pausePlayTrackUrls, "onPause");
            }

            @Override
            public void onResume() {
                if (dataBean == null || dataBean.video == null || dataBean.video.tracker == null) {
                    return;
                }
                reportUrls(dataBean.video.tracker.resumePlayTrackUrls, "onResume");
            }

            @Override
            public void onMute(boolean mute) {
                if (dataBean == null || dataBean.video == null || dataBean.video.tracker == null) {
                    return;
                }
                reportUrls(dataBean.video.tracker.startPlayTrackUrls, "onPlay");
            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onSeek() {

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onError(int reason, String message) {

            }

            @Override
            public void onProgress(long playPosition, long totalTime, long currentTime) {
                if (dataBean == null || dataBean.video == null || dataBean.video.tracker == null || dataBean.video.tracker.progressTracks == null) {
                    return;
                }
                // Stored before the empty-list check, so __VD__ follows playback whenever the
                // progress tracker list exists.
                playSeconds = playPosition;
                List<TRApiResponse.AdData.VideoInfo.VideoTracker.ProgressTrack> tracks = dataBean.video.tracker.progressTracks;
                if (tracks.size() <= 0) {
                    return;
                }

                // Integer division matches a track to whole seconds. For example, playPosition
                // 5999 gives 5, which matches a track with millisec 5000 but not one with 6000. No
                // record is kept of sent tracks, so every callback that falls in the same second
                // reports that track again.
                int second = (int) (playPosition / 1000);
                for (TRApiResponse.AdData.VideoInfo.VideoTracker.ProgressTrack track : tracks) {
                    if (track == null || track.urls == null || track.urls.size() == 0 || track.millisec / 1000 != second) {
                        continue;
                    }

                    // 上报
                    for (String url : track.urls) {
                        String winUrl = fillMacros(url);
                        sendGetTrack(winUrl, "onProgress", getHeaders());
                    }
                }
            }
        };
    }
}
