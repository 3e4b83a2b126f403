package com.bririvan.sdk.template;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririvan.sdk.ad.base.BaseAd;
import com.bririvan.sdk.ads.BidRequest;
import com.bririvan.sdk.callback.AdChannelCallback;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.listener.AdLoadListener;
import com.bririvan.sdk.payload.EventReporter;
import com.bririvan.sdk.platform.bean.DMAdInfo;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.support.ClickHandler;
import com.bririvan.sdk.track.AdRequestBuilder;
import com.bririvan.sdk.track.BidNoticeReporter;
import com.bririvan.sdk.util2.CommonUtils;
import com.bumptech.glide.Glide;

/**
 * Channel ad of the template kinds (splash, feed template, interstitial): asks the Domob server
 * for one ad, then hands a TemplateAd whose view is the ad's picture with its title. A splash is
 * shown in the host's container and closes after its countdown; an interstitial is shown in a
 * dialog; a feed template gives its view to the host. Clicks open the ad's target.
 */
public class TemplateRenderer extends BaseAd {

    /** Splash countdown before it closes itself. */
    private static final long SPLASH_MS = 5000L;

    private final String tag;
    private AdChannelCallback callback;
    private DMTemplateAd.SplashAdListener splashListener;
    private DMTemplateAd.AdListener feedListener;
    private DMTemplateAd.AdInteractionListener interactionListener;

    public TemplateRenderer(Context context, DMAdConfig adConfig, int requestType, String tag) {
        super(context, adConfig);
        this.requestType = requestType;
        this.tag = tag;
        adTracker.setRequestType(requestType);
    }

    @Override
    public String getLogTag() {
        return tag;
    }

    public void loadAd(boolean isBidding, EventReporter eventReporter, AdChannelCallback callback) {
        this.isBidding = isBidding;
        this.eventReporter = eventReporter;
        this.callback = callback;
        BidRequest.Impression imp = AdRequestBuilder.buildImpression(codeId, OpenUtils.isVertical(appContext), isBidding);
        requestAd(appContext, imp, adConfig.getRequestId(), new AdLoadListener() {
            @Override
            public void onLoadSuccess() {
                TemplateAd ad = new RenderedAd();
                ad.setBidPrice(bidPrice);
                ad.setTemplateView(createView());
                ad.setReady(true);
                callback.onAdLoaded(ad, adTracker);
                callback.onRenderSuccess(ad, "多盟");
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onError(msg);
            }
        });
    }

    private View createView() {
        FrameLayout root = new FrameLayout(appContext);
        ImageView image = new ImageView(appContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(appContext);
        title.setText(adTitle);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0x80000000);
        root.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (imageUrl != null) {
            Glide.with(appContext).load(imageUrl).into(image);
        }
        root.setOnClickListener(v -> onClick(v.getContext()));
        return root;
    }

    private void onClick(Context context) {
        if (splashListener != null) {
            splashListener.onAdClick();
        }
        if (feedListener != null) {
            feedListener.onAdClick();
        }
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
        reportEventSimple("click", 4001, tag + "点击->");
        ClickHandler.handleGlobalClick(context, currentAd, false, false, downloadListener, code -> {
        });
    }

    private void onShown() {
        onImpression(tag);
    }

    /** The template ad handed to the host. */
    private class RenderedAd extends TemplateAd {

        @Override
        public void setSplashAdListener(DMTemplateAd.SplashAdListener listener) {
            splashListener = listener;
        }

        @Override
        public void setTemplateAdListener(DMTemplateAd.AdListener listener) {
            feedListener = listener;
        }

        @Override
        public void setTemplateAdListener(DMTemplateAd.AdInteractionListener listener) {
            interactionListener = listener;
        }

        @Override
        public void startRender() {
            if (feedListener != null) {
                feedListener.onRenderSuccess();
            }
        }

        @Override
        public void showSplashAd(ViewGroup parent) {
            View view = getTemplateView();
            if (parent == null || view == null) {
                return;
            }
            CommonUtils.removeFromParent(view);
            parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            onShown();
            if (splashListener != null) {
                splashListener.onAdShow();
            }
            getHandler().postDelayed(() -> {
                if (splashListener != null) {
                    splashListener.onAdClose(0);
                }
            }, SPLASH_MS);
        }

        @Override
        public void showInteractionAd(Activity activity) {
            View view = getTemplateView();
            if (activity == null || view == null) {
                return;
            }
            CommonUtils.removeFromParent(view);
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.6f)));
            dialog.setOnDismissListener(d -> {
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
            });
            dialog.show();
            onShown();
            if (interactionListener != null) {
                interactionListener.onAdShow();
            }
        }

        @Override
        public void biddingSuccess(long winPrice) {
            if (currentAd != null) {
                BidNoticeReporter.reportBiddingWin(currentAd.getWinNoticeUrls(), winPrice, tag);
            }
        }

        @Override
        public void biddingFailed(long winPrice, DMAdBiddingCode code) {
            if (currentAd != null) {
                BidNoticeReporter.reportBiddingLoss(currentAd.getLnurl(), winPrice, code, tag);
            }
        }

        @Override
        public DMAdInfo getDMAdInfo() {
            return getAdInfo();
        }

        @Override
        public void destroy() {
            splashListener = null;
            feedListener = null;
            interactionListener = null;
        }
    }
}
