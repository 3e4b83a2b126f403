package com.bririvan.sdk.loader;

import android.content.Context;

import com.bririvan.sdk.callback.AdChannelCallback;
import com.bririvan.sdk.callback.AdChannelCallback2;
import com.bririvan.sdk.callback.AdLoadCallback;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.payload.EventReporter;

/**
 * One ad channel of the aggregation layer (see ChannelLoader). Subclasses implement the five
 * request kinds; the aggregators call them through the request/load shorthands below.
 */
public abstract class AdChannel {

    /** Splash. */
    public abstract void initChannel(Context context, DMAdConfig adConfig, EventReporter eventReporter, AdChannelCallback listener);

    /** Feed template. */
    public abstract void requestBid(Context context, DMAdConfig adConfig, EventReporter eventReporter, boolean isMediation, AdChannelCallback2 adBidCallBack);

    /** Interstitial template. */
    public abstract void requestMaterial(Context context, DMAdConfig adConfig, EventReporter eventReporter, boolean isMediation, AdChannelCallback2 listener);

    /** Reward video. */
    public abstract void requestInstance(Context context, DMAdConfig adConfig, EventReporter eventReporter, boolean isMediation, AdChannelCallback listener);

    /** Native feed. */
    public abstract void loadAd(Context context, DMAdConfig adConfig, EventReporter eventReporter, boolean isMediation, AdLoadCallback listener);

    public abstract boolean isAvailable();

    public abstract int getTimeoutMillis();

    public void requestAd(Context context, DMAdConfig adConfig, EventReporter eventReporter, AdChannelCallback listener) {
        initChannel(context, adConfig, eventReporter, listener);
    }

    public void loadTemplateAd(Context context, DMAdConfig adConfig, EventReporter eventReporter, boolean isCache, AdChannelCallback2 listener) {
        requestBid(context, adConfig, eventReporter, isCache, listener);
    }

    public void request(Context context, DMAdConfig adConfig, EventReporter eventReporter, boolean isCache, AdChannelCallback2 listener) {
        requestMaterial(context, adConfig, eventReporter, isCache, listener);
    }

    public void request(Context context, DMAdConfig adConfig, EventReporter eventReporter, boolean isCache, AdLoadCallback listener) {
        loadAd(context, adConfig, eventReporter, isCache, listener);
    }

    public void load(Context context, DMAdConfig adConfig, EventReporter eventReporter, boolean isCache, AdChannelCallback listener) {
        requestInstance(context, adConfig, eventReporter, isCache, listener);
    }

    /** Channel name from the implementing package, e.g. "domob" for channel.domob.ChannelImpl. */
    public String getChannelName() {
        String pkg = getClass().getPackage() != null ? getClass().getPackage().getName() : "";
        return pkg.substring(pkg.lastIndexOf('.') + 1);
    }

    public String getName() {
        return getChannelName();
    }

    public String getChannelId() {
        return getChannelName();
    }

    public String getId() {
        return getChannelName();
    }
}
