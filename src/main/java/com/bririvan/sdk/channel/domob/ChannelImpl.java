/*
 * Adapts the AdChannel contract to one shared ChannelManager. Each of the five request and load
 * methods passes its arguments unchanged to ChannelManager.getInstance() and returns nothing
 * itself, so results reach the caller only through the callback it supplies. The class holds no
 * state of its own, reports itself as usable at all times and gives a fixed ten-second timeout.
 */
package com.bririvan.sdk.channel.domob;

import android.content.Context;

import com.bririvan.sdk.manager.ChannelManager;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.loader.AdChannel;
import com.bririvan.sdk.callback.AdChannelCallback;
import com.bririvan.sdk.callback.AdChannelCallback2;
import com.bririvan.sdk.callback.AdLoadCallback;
import com.bririvan.sdk.payload.EventReporter;

/**
 * 渠道实现，所有请求都转交给 ChannelManager 处理
 */
public class ChannelImpl extends AdChannel {

    @Override
    public void initChannel(Context context, DMAdConfig adConfig, EventReporter eventReporter, AdChannelCallback listener) {
        ChannelManager.getInstance().initChannel(context, adConfig, eventReporter, listener);
    }

    @Override
    public void requestBid(Context context, DMAdConfig adConfig, EventReporter eventReporter, boolean isMediation, AdChannelCallback2 adBidCallBack) {
        // The isMediation flag is passed through untouched. Bid and material results come back
        // through AdChannelCallback2, while init and instance requests use AdChannelCallback.
        ChannelManager.getInstance().requestBid(context, adConfig, eventReporter, isMediation, adBidCallBack);
    }

    @Override
    public void requestMaterial(Context context, DMAdConfig adConfig, EventReporter eventReporter, boolean isMediation, AdChannelCallback2 listener) {
        ChannelManager.getInstance().requestMaterial(context, adConfig, eventReporter, isMediation, listener);
    }

    @Override
    public void requestInstance(Context context, DMAdConfig adConfig, EventReporter eventReporter, boolean isMediation, AdChannelCallback listener) {
        ChannelManager.getInstance().requestInstance(context, adConfig, eventReporter, isMediation, listener);
    }

    @Override
    public void loadAd(Context context, DMAdConfig adConfig, EventReporter eventReporter, boolean isMediation, AdLoadCallback listener) {
        ChannelManager.getInstance().loadAd(context, adConfig, eventReporter, isMediation, listener);
    }

    @Override
    public boolean isAvailable() {
        // This is a constant true, so the channel never reports itself unusable, whatever the
        // config or init state.
        return true;
    }

    /**
     * @return 单位：毫秒
     */
    @Override
    public int getTimeoutMillis() {
        // 10_000 milliseconds is 10 seconds.
        return 10_000;
    }
}
