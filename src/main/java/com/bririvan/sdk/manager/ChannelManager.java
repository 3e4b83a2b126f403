package com.bririvan.sdk.manager;

import android.content.Context;

import com.bririvan.sdk.ad.base.RewardVideoRenderer;
import com.bririvan.sdk.callback.AdChannelCallback;
import com.bririvan.sdk.callback.AdChannelCallback2;
import com.bririvan.sdk.callback.AdLoadCallback;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.model.AdRequest;
import com.bririvan.sdk.payload.EventReporter;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.template.NativeRenderer;
import com.bririvan.sdk.template.TemplateRenderer;

/**
 * Domob channel work behind ChannelImpl: each request kind builds its channel ad (template renderer
 * for splash, feed template and interstitial, native renderer for the self-rendered feed, reward
 * renderer for reward video), which asks the Domob server and answers through the aggregation
 * callback.
 */
public class ChannelManager {

    private static final ChannelManager INSTANCE = new ChannelManager();

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    /** Splash. */
    public void initChannel(Context context, DMAdConfig adConfig, EventReporter eventReporter, AdChannelCallback listener) {
        new TemplateRenderer(context, adConfig, 10001, "多盟->开屏->").loadAd(false, eventReporter, listener);
    }

    /** Feed template. */
    public void requestBid(Context context, DMAdConfig adConfig, EventReporter eventReporter, boolean isMediation, AdChannelCallback2 listener) {
        requestTemplate(new TemplateRenderer(context, adConfig, 20005, "多盟->模版信息流->"), eventReporter, isMediation, listener);
    }

    /** Interstitial template. */
    public void requestMaterial(Context context, DMAdConfig adConfig, EventReporter eventReporter, boolean isMediation, AdChannelCallback2 listener) {
        requestTemplate(new TemplateRenderer(context, adConfig, 30001, "多盟->插屏->"), eventReporter, isMediation, listener);
    }

    /** Reward video. */
    public void requestInstance(Context context, DMAdConfig adConfig, EventReporter eventReporter, boolean isMediation, AdChannelCallback listener) {
        new RewardVideoRenderer(context, adConfig).loadAd(isMediation, eventReporter, listener);
    }

    /** Native feed (self-rendered by the host). */
    public void loadAd(Context context, DMAdConfig adConfig, EventReporter eventReporter, boolean isMediation, AdLoadCallback listener) {
        new NativeRenderer(context, adConfig).loadAd(isMediation, eventReporter, listener);
    }

    private void requestTemplate(TemplateRenderer renderer, EventReporter eventReporter, boolean isMediation, AdChannelCallback2 listener) {
        renderer.loadAd(isMediation, eventReporter, new AdChannelCallback() {
            @Override
            public void onLoadSuccess(DMTemplateAd ad, AdRequest request) {
                listener.onSuccess(ad, request);
            }

            @Override
            public void onLoadFail(String error) {
                listener.onFailed(error);
            }
        });
    }
}
