package com.bririvan.sdk.template;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bririvan.sdk.ad.base.BaseAd;
import com.bririvan.sdk.ads.BidRequest;
import com.bririvan.sdk.ads.BidResponse;
import com.bririvan.sdk.callback.AdLoadCallback;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.listener.AdLoadListener;
import com.bririvan.sdk.payload.EventReporter;
import com.bririvan.sdk.platform.interfaces.nativead.DMFeedMaterial;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.support.ClickHandler;
import com.bririvan.sdk.track.AdRequestBuilder;
import com.bririvan.sdk.track.BidNoticeReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel ad of the self-rendered feed: asks the Domob server for one ad and hands its material
 * (title, description, pictures, app details) as a DMNativeAd; the host renders it and registers
 * its views, whose showing is reported as the impression and whose taps open the ad's target.
 */
public class NativeRenderer extends BaseAd {

    private static final String TAG = "多盟->自渲染信息流->";

    public NativeRenderer(Context context, DMAdConfig adConfig) {
        super(context, adConfig);
        this.requestType = 20005;
        adTracker.setRequestType(requestType);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    public void loadAd(boolean isBidding, EventReporter eventReporter, AdLoadCallback callback) {
        this.isBidding = isBidding;
        this.eventReporter = eventReporter;
        BidRequest.Impression imp = AdRequestBuilder.buildImpression(codeId, OpenUtils.isVertical(appContext), isBidding);
        requestAd(appContext, imp, adConfig.getRequestId(), new AdLoadListener() {
            @Override
            public void onLoadSuccess() {
                callback.onResult(new RenderedNativeAd(), adTracker);
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onError(msg);
            }
        });
    }

    /** The native ad handed to the host. */
    private class RenderedNativeAd implements DMNativeAd, DMFeedMaterial {
        private boolean ready = true;

        @Override
        public DMFeedMaterial getNativeResponse() {
            return this;
        }

        @Override
        public long getBidPrice() {
            return bidPrice;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void registerNativeAdInteraction(Activity activity, ViewGroup container, List<View> clickViews, NativeAdListener listener) {
            if (clickViews != null) {
                for (View view : clickViews) {
                    view.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onAdClick();
                        }
                        reportEventSimple("click", 4001, TAG + "点击->");
                        ClickHandler.handleGlobalClick(activity, currentAd, false, false, downloadListener, code -> {
                        });
                    });
                }
            }
            getHandler().post(() -> {
                if (!isShown) {
                    isShown = true;
                    onImpression(TAG);
                }
                if (listener != null) {
                    listener.onAdShow();
                }
            });
        }

        @Override
        public void biddingSuccess(long winPrice) {
            if (currentAd != null) {
                BidNoticeReporter.reportBiddingWin(currentAd.getWinNoticeUrls(), winPrice, TAG);
            }
        }

        @Override
        public void biddingFailed(long winPrice, DMAdBiddingCode code) {
            if (currentAd != null) {
                BidNoticeReporter.reportBiddingLoss(currentAd.getLnurl(), winPrice, code, TAG);
            }
        }

        @Override
        public void destroy() {
            ready = false;
        }

        @Override
        public String getTitle() {
            return adTitle;
        }

        @Override
        public String getDesc() {
            return adDesc;
        }

        @Override
        public List<String> getImgUrlList() {
            List<String> images = new ArrayList<>();
            if (adMaterial != null) {
                if (adMaterial.getImgUrls() != null) {
                    images.addAll(adMaterial.getImgUrls());
                }
                if (images.isEmpty() && !TextUtils.isEmpty(adMaterial.getVideoCover())) {
                    images.add(adMaterial.getVideoCover());
                }
            }
            return images;
        }

        @Override
        public String getAdLogoUrl() {
            return adMaterial == null ? null : adMaterial.getIconUrl();
        }

        @Override
        public String getAdWords() {
            return adMaterial == null ? null : adMaterial.getAdWords();
        }

        @Override
        public int getWidth() {
            return adMaterial == null ? 0 : adMaterial.getWidth();
        }

        @Override
        public int getHeight() {
            return adMaterial == null ? 0 : adMaterial.getHeight();
        }

        /** 4 for a video ad (its cover shows), 2 for a picture. */
        @Override
        public int getMaterialType() {
            return resourceType == BidResponse.SeatBid.Ad.CreativeType.Video ? 4 : 2;
        }

        /** 4 downloads an app, 3 opens a deep link, 2 opens the landing page. */
        @Override
        public int getAdActionType() {
            if (currentAd == null) {
                return 2;
            }
            if (!TextUtils.isEmpty(currentAd.getDownloadUrl())) {
                return 4;
            }
            if (!TextUtils.isEmpty(currentAd.getDeeplinkUrl())) {
                return 3;
            }
            return 2;
        }

        @Override
        public String getAppName() {
            return currentAd == null ? null : currentAd.getAppName();
        }

        @Override
        public String getAppDeveloper() {
            return currentAd == null ? null : currentAd.getDeveloper();
        }

        @Override
        public String getAppVersion() {
            return currentAd == null ? null : currentAd.getAppVersion();
        }

        @Override
        public String getAppPackageName() {
            return currentAd == null ? null : currentAd.getPackageName();
        }

        @Override
        public String getAppPermissionUrl() {
            return currentAd == null ? null : currentAd.getAppPermission();
        }

        @Override
        public String getAppPrivacyUrl() {
            return currentAd == null ? null : currentAd.getAppPrivacy();
        }

        @Override
        public String getAppIntroductionUrl() {
            return currentAd == null ? null : currentAd.getIntroduction();
        }

        @Override
        public long getAppSize() {
            return currentAd == null ? 0 : currentAd.getAppSize();
        }
    }
}
