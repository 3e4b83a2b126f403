/*
 * Loads API-channel feed ads and handles what follows them. Exposure, click and bidding reports go
 * to an AdApiManager, and each click is routed by cp name to a handler that opens a deep link, a
 * browser, an in-app web page or a download. loadFeedAd keeps the last loaded AdDataBean and the
 * listener, which later video clicks and the download dialog's close callback use. adClick sets
 * isShowAdPop before routing, and the download path reads it to choose between a confirmation
 * dialog and starting at once. deepLinkState records the outcome of the most recent deep-link
 * attempt.
 */
package com.evveza.ad.newpartner.api.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import android.widget.Toast;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.activity.AdWebActivity;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.newpartner.api.base.apiRequest.AdApiManager;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.AdDataBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.NativeResponse;
import com.evveza.ad.newpartner.api.base.apiRequest.net.IBaseCallBack;
import com.evveza.ad.ui.control.YYAdDialogControl;
import com.evveza.ad.utils.YYAdUtils;
import com.evveza.common.ClickUtil;
import com.evveza.common.download.DownService;
import com.evveza.common.toast.YYToast;

public class NativeAdManager {

    /**
     * fallback_type values for token ads when the deep link fails and no fallback_url is set: 1
     * opens click_url in a browser, and 2 downloads.
     */
    public static final int TOKEN_FALL_BACK_TYPE_LOADING = 1;
    public static final int TOKEN_FALL_BACK_TYPE_DOWNLOAD = 2;
    /**
     * content_type values: 1 opens click_url, 2 downloads from it, and 3 lets token ads try
     * deeplink_url first.
     */
    public static final int AD_TYPE_JUMP = 1;
    public static final int AD_TYPE_DOWNLOAD = 2;
    public static final int AD_TYPE_DEEP_LINK = 3;

    /**
     * Static, so download ids keep rising across all instances from 1001, one for each started
     * download.
     */
    private static int downloadId = 1001;
    public AdApiManager mApiManager;
    /**
     * Stays 0 until a click is routed: 1 means no deep link was tried, 2 means the deep-link
     * activity started, and 3 means starting it threw. zhihu clicks leave it unchanged.
     */
    private int deepLinkState;

    /**
     * The last successfully loaded ad, used when the video view reports a click.
     */
    private AdDataBean mAdDataBean;
    /**
     * Recomputed on every routed click; downLoadAd reads it to choose between a dialog and a
     * direct download.
     */
    boolean isShowAdPop;

    public NativeAdManager() {
        mApiManager = new AdApiManager();
    }

    public void loadFeedAd(final Context context, final String cp, final String apiVersion, final String adSlotId, int type, final int showDlPopup, int width, int height, final FeedAdListener feedAdListener) {
        if (mApiManager == null) {
            mApiManager = new AdApiManager();
        }
        // Stored before the request so that a later download dialog close can be reported to this
        // listener.
        mFeedAdListener = feedAdListener;
        mApiManager.getAdData(cp, adSlotId, apiVersion, type, width, height, new IBaseCallBack<AdDataBean>() {
            @Override
            public void requestError(int code, String msg) {
                feedAdListener.onAdFail(code, msg);
            }

            @Override
            public void requestSuccess(AdDataBean adDataBean) {
                if (adDataBean == null) {
                    feedAdListener.onAdFail(0, "广告数据为空");
                } else {
                    mAdDataBean = adDataBean;
                    // && binds tighter than ||, so the ad loads when it has images or its adType
                    // is not 1; for example, adType 1 with an empty list fails, while adType 2
                    // with no images loads.
                    if (adDataBean.imageList != null && adDataBean.imageList.size() > 0 || adDataBean.adType != 1) {
                        feedAdListener.onNativeAdLoad(adDataBean);
                    } else {
                        feedAdListener.onAdFail(0, "广告缺少图片资源");
                    }
                }
            }

            @Override
            public void videoClick() {
                // Only runs if an ad has loaded; it routes through adClick with fromVideoView set
                // to true, which skips the fast double-click check, and then notifies the bean
                // itself.
                if (mAdDataBean != null) {
                    adClick(context, cp, showDlPopup, true, mAdDataBean);
                    mAdDataBean.onVideoClick();
                }
            }
        });
    }

    public void adShow(NativeResponse nativeResponse) {
        if (mApiManager == null) {
            mApiManager = new AdApiManager();
        }
        if (nativeResponse != null) {
            // Reports exposure of the response's AdDataBean; a null response reports nothing.
            mApiManager.adExposure(nativeResponse.getAdDataBean());
        }
    }

    public void adClick(Context context, String cp, int showDlPopup, boolean fromVideoView, NativeResponse nativeResponse) {
        if (nativeResponse == null || nativeResponse.getAdDataBean() == null) {
            return;
        }
        AdDataBean adData = nativeResponse.getAdDataBean();
        // 非视频的直接走按钮点击事件
        if (!fromVideoView && ClickUtil.isFastDoubleClick()) {
            return;
        }

        // Set before routing because the download paths read it; it is true only when the SDK
        // allows popups and this slot passed showDlPopup 1.
        isShowAdPop = YYAdSdk.isShowAdPop() && (showDlPopup == 1);
        if (mApiManager == null) {
            mApiManager = new AdApiManager();
        }
        // The click is reported before routing, so it is counted even when the cp is unmatched or
        // the action fails; a null cp throws at the switch.
        mApiManager.adClick(adData);

        switch (cp) {
            case "julang":
                juLangClick(context, adData);
                break;
            case "zhihu":
                zhiHuClick(context, adData);
                break;
            case "pdd":
                pddClick(context, adData);
                break;
            case "ydzx":
                ydzxClick(context, adData);
                break;
            case "token":
                tokenClick(context, adData);
                break;
        }
    }


    //设置广告的返回
    private FeedAdListener mFeedAdListener;

    /**
     * 广告加载回调
     */
    public interface FeedAdListener {

        void onNativeAdLoad(NativeResponse nativeResponse);

        void onAdFail(int code, String msg);

        void downLoadDlgClose();

    }

    /**
     * 获取深链接跳转状态
     *
     * @return
     */
    public int getDeepLinkState() {
        return deepLinkState;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Only destroys the API manager; the listener and the stored ad are kept.
        if (mApiManager != null) {
            mApiManager.destroy();
        }
    }

    /**
     * 巨量
     *
     * @param context
     * @param adData
     */
    private void juLangClick(Context context, AdDataBean adData) {
        // Tries the deep link first and reports either success or failure. On failure, or when
        // there is no deep link, the click URL is handled by content_type with a browser or a
        // download.
        String deepLinkUrl = adData.deeplink_url;
        if (!TextUtils.isEmpty(deepLinkUrl)) {
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                final Uri content_url = Uri.parse(deepLinkUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(content_url);
                context.startActivity(intent);
                deepLinkState = 2;
                if (mApiManager != null) {
                    mApiManager.deepLinkSuccess(adData);
                }
            } catch (Exception e) {
                e.printStackTrace();
                deepLinkState = 3;
                dealWithJuLangCLickUrl(context, adData);
                if (mApiManager != null) {
                    mApiManager.deepLinkFail(adData);
                }
            }
        } else {
            deepLinkState = 1;
            dealWithJuLangCLickUrl(context, adData);
        }
    }

    /**
     * 知乎
     *
     * @param context
     * @param adData
     */
    private void zhiHuClick(Context context, AdDataBean adData) {
        int type = adData.content_type;
        if (type == AD_TYPE_JUMP) {
            // Both browser paths need an Activity; with any other Context the click does nothing
            // beyond being reported.
            if (!(context instanceof Activity)) {
                return;
            }
            YYAdUtils.openUrlByBrowser((Activity) context, adData.click_url);
        } else if (type == AD_TYPE_DOWNLOAD) {
            downLoadAd(context, adData);
        }
    }

    /**
     * 拼多多
     *
     * @param context
     * @param adData
     */
    private void pddClick(Context context, AdDataBean adData) {
        // Like the julang path, but a failure falls back to dealWithNormalClick, which opens the
        // in-app web page, and neither deep-link outcome is reported to mApiManager.
        String deepLinkUrl = adData.deeplink_url;
        if (!TextUtils.isEmpty(deepLinkUrl)) {
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                final Uri content_url = Uri.parse(deepLinkUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(content_url);
                context.startActivity(intent);
                deepLinkState = 2;
            } catch (Exception e) {
                e.printStackTrace();
                deepLinkState = 3;
                dealWithNormalClick(context, adData);
            }
        } else {
            deepLinkState = 1;
            dealWithNormalClick(context, adData);
        }

    }

    /**
     * 一点资讯
     *
     * @param context
     * @param adData
     */
    private void ydzxClick(Context context, AdDataBean adData) {
        // Same as the pdd path, except that deep-link success or failure is reported.
        String deepLinkUrl = adData.deeplink_url;
        if (!TextUtils.isEmpty(deepLinkUrl)) {
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                final Uri content_url = Uri.parse(deepLinkUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(content_url);
                context.startActivity(intent);
                deepLinkState = 2;
                if (mApiManager != null) {
                    mApiManager.deepLinkSuccess(adData);
                }
            } catch (Exception e) {
                e.printStackTrace();
                deepLinkState = 3;
                dealWithNormalClick(context, adData);
                if (mApiManager != null) {
                    mApiManager.deepLinkFail(adData);
                }
            }
        } else {
            deepLinkState = 1;
            dealWithNormalClick(context, adData);
        }

    }

    /**
     * 易直投
     *
     * @param context
     * @param adData
     */
    private void tokenClick(Context context, AdDataBean adData) {
        String deepLinkUrl = adData.deeplink_url;
        //易直投 content_type=3 点击唤起应用，优先唤起应用
        if (adData.content_type == AD_TYPE_DEEP_LINK && !TextUtils.isEmpty(deepLinkUrl)) {
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                final Uri content_url = Uri.parse(deepLinkUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(content_url);
                context.startActivity(intent);
                deepLinkState = 2;
                if (mApiManager != null) {
                    mApiManager.deepLinkSuccess(adData);
                }
            } catch (Exception e) {
                e.printStackTrace();
                deepLinkState = 3;
                if (mApiManager != null) {
                    mApiManager.deepLinkFail(adData);
                }
                // The fallback runs only after the failure has been reported.
                tokenFallBackCLick(context, adData);
            }

        } else {
            deepLinkState = 1;
            dealWithTokenCLickUrl(context, adData);
        }
    }


    private void tokenFallBackCLick(Context context, AdDataBean adData) {
        if (adData == null) {
            return;
        }
        // A fallback_url takes priority and opens in the browser; only without one does
        // fallback_type choose between opening click_url in a browser and downloading.
        if (!TextUtils.isEmpty(adData.fallback_url)) {
            if (!(context instanceof Activity)) {
                return;
            }
            YYAdUtils.openUrlByBrowser((Activity) context, adData.fallback_url);
        } else {
            String clickUrl = adData.click_url;
            int type = adData.fallback_type;
            if (type == TOKEN_FALL_BACK_TYPE_LOADING) {
                if (!(context instanceof Activity)) {
                    return;
                }
                YYAdUtils.openUrlByBrowser((Activity) context, clickUrl);
            } else if (type == TOKEN_FALL_BACK_TYPE_DOWNLOAD) {
                downLoadAd(context, adData);
            }
        }
    }


    private void downLoadAd(final Context context, AdDataBean adData) {
        // Returns for a non-Activity Context or a null ad, so even a direct download needs an
        // Activity.
        if (!(context instanceof Activity) || adData == null) {
            return;
        }

        if (!isShowAdPop) {
            startDownLoad(context, adData);
        } else {
            YYAdAppInfo adCreativeBean = adData.appInfo;
            YYAdDialogControl.openDownLoadDialog((Activity) context, adCreativeBean,
                    new YYAdDialogControl.AdDownLoadListener() {
                        @Override
                        public void onDialogClose() {
                            if (mFeedAdListener != null) {
                                mFeedAdListener.downLoadDlgClose();
                            }
                        }

                        @Override
                        public void startDownLoad() {
                            // Qualified with NativeAdManager.this so the outer method runs, rather
                            // than the listener's own startDownLoad, which would call itself.
                            NativeAdManager.this.startDownLoad(context, adData);
                        }
                    });
        }
    }

    private void startDownLoad(Context context, AdDataBean adData) {
        if (adData == null) {
            return;
        }

        // Defaults to empty so the toast and the download name never hold null when the app info
        // or its name is missing.
        String appName = "";
        YYAdAppInfo adCreativeBean = adData.appInfo;
        if (adCreativeBean != null && !TextUtils.isEmpty(adCreativeBean.appName)) {
            appName = adCreativeBean.appName;
        }
        YYToast.showToast(context, "开始下载" + appName, Toast.LENGTH_SHORT, true);
        // Uses the SDK-wide context for the download service, and each download takes the next id,
        // for example 1001 and then 1002.
        DownService.invoke(YYAdSdk.getContext(), adData.click_url, appName, downloadId);
        downloadId++;
    }

    private void dealWithNormalClick(Context context, AdDataBean adData) {
        if (adData == null || TextUtils.isEmpty(adData.click_url)) {
            return;
        }

        int type = adData.content_type;
        String appName = "";
        if (adData.appInfo != null) {
            // appName may be null here if the app info has no name; only the jump case uses it.
            appName = adData.appInfo.appName;
        }

        // Unlike the julang and token handlers, the jump case opens AdWebActivity and does not
        // require an Activity context.
        if (type == AD_TYPE_JUMP) {
            // 打开一个窗口处理
            AdWebActivity.startAdWebActivity(context, adData.click_url, appName);
        } else if (type == AD_TYPE_DOWNLOAD) {
            // 直接下载
            downLoadAd(context, adData);
        }
    }

    private void dealWithJuLangCLickUrl(Context context, AdDataBean adData) {
        // An empty click_url stops the click here, before any browser or download.
        if (adData == null || TextUtils.isEmpty(adData.click_url)) {
            return;
        }
        int type = adData.content_type;
        if (type == AD_TYPE_JUMP) {
            if (!(context instanceof Activity)) {
                return;
            }
            YYAdUtils.openUrlByBrowser((Activity) context, adData.click_url);
        } else if (type == AD_TYPE_DOWNLOAD) {
            // 直接下载
            downLoadAd(context, adData);
        }
    }


    /**
     * Follows the same rules as dealWithJuLangCLickUrl and is used when a token ad has no deep
     * link to try.
     */
    private void dealWithTokenCLickUrl(Context context, AdDataBean adData) {
        if (adData == null || TextUtils.isEmpty(adData.click_url)) {
            return;
        }
        int type = adData.content_type;
        if (type == AD_TYPE_JUMP) {
            if (!(context instanceof Activity)) {
                return;
            }
            YYAdUtils.openUrlByBrowser((Activity) context, adData.click_url);
        } else if (type == AD_TYPE_DOWNLOAD) {
            downLoadAd(context, adData);
        }
    }

    /**
     * Reports a won bid for the response's AdDataBean; a null response or bean is ignored.
     */
    public void biddingSuccess(NativeResponse nativeResponse) {
        if (nativeResponse != null && nativeResponse.getAdDataBean() != null) {
            AdDataBean adDataBean = nativeResponse.getAdDataBean();
            if (mApiManager == null) {
                mApiManager = new AdApiManager();
            }
            mApiManager.biddingSuccess(adDataBean);
        }

    }
}
