/*
 * Requests one Honor splash ad for the placement in the AdRequest and reports the outcome to the
 * framework's SplashAdListener. On success the SDK ad is wrapped in SplashAd2 and tagged with the
 * factory, fixed style, material, behavior and cp values plus the SDK's request id and eCPM. On
 * failure or a null ad an error is reported instead, and each outcome calls two listener methods
 * in a fixed order.
 */
package splash;

import android.content.Context;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.splash.SplashAdLoad;

import ad.sdk.core.loader.listener.splash.SplashAdListener;
import ad.core.slot.AdRequest;
import app.ad.sdk.core.view.factory.AdFactory;

public class SplashLoader {

    public void loadSplashAd(final Context context, final AdRequest adRequest, final AdFactory factory, final SplashAdListener listener) {
        // The slot id is the request's config placeId, one ad is asked for, and load type -1 is
        // passed through unchanged.
        final AdSlot adSlot = new AdSlot.Builder()
                .setSlotId(adRequest.adContentItem.config.placeId)
                .setAdCount(1)
                .setLoadType(-1)
                .build();

        final SplashAdLoad adLoad = new SplashAdLoad.Builder()
                .setSplashAdLoadListener(new SplashAdLoadListener() {
                    @Override
                    public void onFailed(final String err, final String msg) {
                        // The SDK error code arrives as a string, and a non-numeric value leaves
                        // code at 0. For example, "123" gives 123 but "timeout" gives 0, while the
                        // message keeps both raw texts as err-msg.
                        int code = 0;
                        try {
                            code = Integer.parseInt(err);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // onLoadFailure is always called before onError, here and in the null case
                        // below.
                        listener.onLoadFailure(code, err + "-" + msg, adRequest);
                        listener.onError(code, err + "-" + msg, adRequest);
                    }

                    @Override
                    public void onLoadSuccess(SplashExpressAd splashAd) {
                        // A null ad is reported with code 0 and the message null obj, so no
                        // wrapper is built without an SDK ad.
                        if (splashAd == null) {
                            listener.onLoadFailure(0, "null obj", adRequest);
                            listener.onError(0, "null obj", adRequest);
                            return;
                        }
                        SplashAd2 splashAd2 = new SplashAd2(splashAd, adRequest);
                        splashAd2.setFactory(factory);
                        splashAd2.setStyle(10);
                        splashAd2.setMaterial(4);
                        splashAd2.setBehavior(0);
                        splashAd2.setCp("honor");
                        splashAd2.setAdRequestId(splashAd.getRequestId());
                        // The SDK eCPM is narrowed to int by the cast before being stored.
                        splashAd2.setEcpm((int) splashAd.getEcpm());
                        // onAdLoaded is called before onAdLoad, both with the same wrapper.
                        listener.onAdLoaded(splashAd2);
                        listener.onAdLoad(splashAd2);
                    }
                })
                .setAdSlot(adSlot)
                .build();
        // Loading starts only here, and its results arrive through the listener set above.
        adLoad.loadAd();
    }
}
