/*
 * Loads a Baidu splash ad for a slot and hands it to the caller as a BDSplashObj through
 * YYSplashLoadListener. loadAd builds the request extras and creates the SplashAd with an
 * anonymous SDK listener. It then fills in the wrapper and only then calls load(), because the SDK
 * callbacks read the splashObj and splashAd fields. Load, exposure, click, dismissal and failure
 * events are forwarded to the wrapper or the listener. Every failure path reports through both
 * advertisementLoadFail and onError, always with code 0.
 */
package com.evveza.ad.newpartner.baidu.splash;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.splash.YYSplashLoadListener;
import com.evveza.common.YYUtils;

public class BDSplash {

    /**
     * Wrapper passed to the listener. closeSplash clears it, so a second dismissal or landing-page
     * close does nothing.
     */
    BDSplashObj splashObj;
    /**
     * SDK ad; onADLoaded reads its ecpm level, and onAdFailed destroys it and sets it to null.
     */
    SplashAd splashAd;

    public void loadAd(Context context, YYAdSlot slot, YYAdViewSingleFactory factory, YYSplashLoadListener listener){
        // With no context the call ends at once, and the failure is still reported to both
        // listener methods with the slot.
        if (context == null) {
            listener.advertisementLoadFail("context is null", slot);
            listener.onError(0, "context is null", slot);
            return;
        }
        NewAdContent adContent = slot.adContent;
        int timeout = adContent.loadTimeout;
        try {
            // A zero or negative loadTimeout falls back to 3000, so a loadTimeout of 0 is sent as
            // the extra "timeout" = "3000".
            if (timeout <= 0) {
                timeout = 3000;
            }
            RequestParameters.Builder builder = new RequestParameters.Builder()
                    .addExtra("timeout", "" + timeout)
                    .addExtra("displayDownloadInfo", "true");
            // slot.showAdPop alone decides the "use_dialog_frame" extra.
            if (slot.showAdPop)
                builder.addExtra("use_dialog_frame", "true");
            else
                builder.addExtra("use_dialog_frame", "false");
            RequestParameters requestParameters = builder.build();
            splashAd = new SplashAd(context, adContent.placeId, requestParameters, new SplashInteractionListener() {
                @Override
                public void onAdCacheSuccess() {}

                @Override
                public void onAdCacheFailed() { }

                @Override
                public void onADLoaded() {
                    String ecpmLevel = splashAd.getECPMLevel();
                    int ecpm = 0;
                    // An empty level, or one that cannot be parsed as an int, leaves ecpm at 0;
                    // for example "85" gives 85 and "abc" gives 0.
                    if (!TextUtils.isEmpty(ecpmLevel) && YYUtils.isCanParseInt(ecpmLevel))
                        ecpm = Integer.parseInt(ecpmLevel);
                    // Both listener methods receive the object after its ecpm is set.
                    splashObj.setEcpm(ecpm);
                    listener.advertisementLoadSuccess(splashObj);
                    listener.onAdLoad(splashObj);
                }

                @Override
                public void onAdPresent() {
                    splashObj.onAdExposed();
                }

                @Override
                public void onAdClick() {
                    splashObj.onAdClick();
                }

                @Override
                public void onAdDismissed() {
                    // Dismissal and landing-page close both go through closeSplash, so only the
                    // first of them reaches the wrapper.
                    closeSplash();
                }

                @Override
                public void onAdFailed(String reason) {
                    // The null check keeps a repeated failure callback from calling destroy on an
                    // ad that has already been released.
                    if (splashAd != null) {
                        splashAd.destroy();
                        splashAd = null;
                    }
                    listener.advertisementLoadFail(reason, slot);
                    listener.onError(0, reason, slot);
                }

                @Override
                public void onLpClosed() {
                    closeSplash();
                }
            });
            // Created after the SplashAd so it can wrap it, and before load() so the callbacks
            // find it non-null.
            splashObj = new BDSplashObj(splashAd, slot);
            splashObj.setFactory(factory);
            // Fixed attributes given to every Baidu splash wrapper; the request id is left empty.
            splashObj.setStyle(10);
            splashObj.setLayout(100);
            splashObj.setChildrenIndex(0);
            splashObj.setMaterial(3);
            splashObj.setBehavior(0);
            splashObj.setCp("baidu");
            splashObj.setRequestId("");
            splashAd.load();
        } catch (Exception e) {
            // Any exception thrown while building or loading is reported as "exception" with code
            // 0 instead of being rethrown.
            e.printStackTrace();
            listener.advertisementLoadFail("exception", slot);
            listener.onError(0, "exception", slot);
        }
    }

    /**
     * Calls onAdClose at most once per wrapper; once the field is null, later calls return early.
     */
    private void closeSplash() {
        if (splashObj == null) return;
        splashObj.onAdClose();
        splashObj = null;
    }

}
