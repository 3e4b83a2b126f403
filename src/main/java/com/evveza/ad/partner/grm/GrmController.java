package com.evveza.ad.partner.grm;

import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.Map;

import ad.sdk.ViewAdFactory;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.ad.sdk.core.view.factory.AdFactory;

/**
 * The adapter SDKController keeps under "gromore": starts the GroMore mediation SDK with the app id
 * of the config. The custom networks it mediates come back into the app through the loaders of
 * grm.cum. It loads no format of its own, so every load answers the base class's 20007.
 */
public class GrmController extends AbstractAdSdkAdapter {

    @Override
    public AdFactory createViewFactory() {
        return new ViewAdFactory();
    }

    @Override
    public void init(Application application, Context context, String appId, Map<String, String> payload, boolean debug) {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .supportMultiProcess(false)
                .debug(debug)
                .build();
        TTAdSdk.init(application, config);
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                setInitSuccess(true);
            }

            @Override
            public void fail(int code, String message) {
                setInitSuccess(false);
            }
        });
    }
}
