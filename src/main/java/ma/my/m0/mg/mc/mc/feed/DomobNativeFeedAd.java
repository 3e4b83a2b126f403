/*
 * Adapts a NativeAd2 to the MixBannerNormalView view base. Once the base view setup is done, it
 * registers a listener. That listener records exposure on a DomobNativeAd and sends load and
 * request-failure events to AdResponseHelper. The other callbacks are empty. defaultIcon and
 * defaultLogo supply fixed mipmap resource ids, the same ones the other views here use.
 */
package ma.my.m0.mg.mc.mc.feed;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.AdData;
import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import ad.core.listener.AdResponseHelper;
import app.ad.banner.MixBannerNormalView;
import ad.domob.nativead.DomobNativeAd;

public class DomobNativeFeedAd extends MixBannerNormalView<NativeAd2> {

    public DomobNativeFeedAd(Context context, NativeAd2 nativeAd2, AdListener2 adListener2) {
        super(context, nativeAd2, adListener2);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Registration happens after the base class's own onViewCreated.
        // registerViewForInteraction then decides when each callback runs.
        registerViewForInteraction(new AdListener2() {
            @Override
            public void onAdExposed(AdData adData) {
                // The instanceof check limits the exposure mark to a DomobNativeAd, so other
                // NativeAd2 types pass through untouched.
                if (nativeAd instanceof DomobNativeAd) {
                    ((DomobNativeAd) nativeAd).setExposed();
                }
            }

            @Override
            public void onAdClick(AdData adData) {

            }

            @Override
            public void onAdClose(AdData response) {

            }

            @Override
            public void onAdLoaded(AdData response) {
                // this inside the anonymous class is the listener, so the helper is notified with
                // the listener, not the feed view.
                AdResponseHelper.notifyAdLoaded(this, response);
            }

            @Override
            public void onAdRequestFailed() {
                // The same anonymous listener is passed to the helper on a failed request.
                AdResponseHelper.notifyRequestFailed(this);
            }

            @Override
            public void onAdError(int model, String msg) {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_bririvan;
    }
}
