/*
 * Requests a splash template ad from DMAdSdk, sized to the screen, and reports the outcome to a
 * SplashAdListener. On load success, the SDK object is wrapped in a SplashTemplateAd and given
 * fixed style, material, behaviour and source values, with its bid price as eCPM. The wrapper is
 * stored in the ad field and handed to the listener as both ready and loaded. The SDK's later
 * render callbacks act on that stored ad, so they do nothing unless onLoadSuccess has run. Each
 * failure is reported to both onLoadError and onError.
 */
package ma.my.m0.mg.mc.mb.splash;

import android.content.Context;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;

import app.ad.core.AppContext;
import ad.core.slot.AdRequest;
import ad.sdk.core.loader.listener.splash.SplashAdListener;

public class SplashTemplateLoader {

    /**
     * Holds the ad from the latest successful load. Another load on the same loader replaces it,
     * and the render callbacks use whatever it holds when they fire.
     */
    public SplashTemplateAd ad;

    public void load(Context context, final AdRequest adInfo, final app.ad.sdk.core.view.factory.AdFactory factory, final SplashAdListener listener) {
        // A null context is reported with code 0 before any SDK call. listener and adInfo must not
        // be null, because they are used directly.
        if (context == null) {
            listener.onLoadError(0, "context is null", adInfo);
            listener.onError(0, "context is null", adInfo);
            return;
        }

        // Fall back to a 1080x1920 screen when the size is unknown
        int width = YYScreenUtil.getWidth(AppContext.getContext());
        if (width <= 0) width = 1080;
        int height = YYScreenUtil.getHeight(AppContext.getContext());
        if (height <= 0) height = 1920;

        // The pixel sizes, or the fallback values, are passed through px2dp, and the results
        // become the template view size sent to the SDK.
        int adWidth = YYUtils.px2dp(width);
        int adHeight = YYUtils.px2dp(height);

        // The request id is taken from adInfo.sign and the code id from the slot's placeId, so
        // adContentItem and its config must be set.
        DMAdConfig config = new DMAdConfig()
                .setTemplateViewSize(adWidth, adHeight)
                .setRequestId(adInfo.sign)
                .setCodeId(adInfo.adContentItem.config.placeId);

        // Every load failure is passed on with code 0. The SDK's own code is dropped and only
        // its message is kept.
        DMAdSdk.getInstance().loadSplashAdTemplate(context, config, new DMSplashAdListener() {
            @Override
            public void onLoadFail(int code, String msg) {
                listener.onLoadError(0, msg, adInfo);
                listener.onError(0, msg, adInfo);
            }

            @Override
            public void onLoadSuccess(DMTemplateAd dmTemplateAd) {
                // A success callback that carries no ad object is treated as a load failure with
                // the message "obj is null".
                if (dmTemplateAd == null) {
                    listener.onLoadError(0, "obj is null", adInfo);
                    listener.onError(0, "obj is null", adInfo);
                    return;
                }
                ad = new SplashTemplateAd(dmTemplateAd, adInfo);
                ad.setFactory(factory);
                ad.setStyle(10);
                ad.setMaterial(4);
                ad.setBehavior(0);
                ad.setCp("domob");
                ad.setAdRequestId("");
                // The bid price is narrowed by an int cast before it is stored as eCPM.
                ad.setEcpm((int) dmTemplateAd.getBidPrice());
                // onAdReady is called before onAdLoad, and both receive the same ad object.
                listener.onAdReady(ad);
                listener.onAdLoad(ad);
            }

            // A render failure reports the error to the waiting show and destroys the ad. A render
            // success shows it. Both do nothing while ad is still null.
            @Override
            public void onRenderFail(int code, String msg) {
                if (ad != null) {
                    ad.onAdError(0, msg);
                    ad.destroy();
                }
            }

            @Override
            public void onRenderSuccess(DMTemplateAd dmTemplateAd) {
                if (ad != null) {
                    ad.showAd();
                }
            }
        });
    }
}
