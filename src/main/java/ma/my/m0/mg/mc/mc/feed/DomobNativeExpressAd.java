/*
 * Adapts a NativeAd2 to the BaseBannerView view base. After the base onViewCreated, a listener is
 * registered. It marks a DomobNativeAd as exposed and forwards load and request-failure events
 * through AdResponseHelper. Clicks, closes, errors and download events reach empty callbacks and
 * cause no work. defaultIcon and defaultLogo return fixed mipmap resource ids.
 */
package ma.my.m0.mg.mc.mc.feed;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.AdData;
import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import ad.core.listener.AdResponseHelper;
import app.ad.banner.BaseBannerView;
import ad.domob.nativead.DomobNativeAd;

public class DomobNativeExpressAd extends BaseBannerView<NativeAd2> {

    public DomobNativeExpressAd(Context context, NativeAd2 nativeAd2, AdListener2 adListener) {
        super(context, nativeAd2, adListener);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The base setup runs first, and then this listener goes to registerViewForInteraction,
        // which controls when its callbacks fire.
        registerViewForInteraction(new AdListener2() {
            @Override
            public void onAdExposed(AdData adData) {
                // The guarded cast means only a DomobNativeAd records exposure. Any other
                // NativeAd2 is ignored.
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
                // this is the anonymous listener rather than the banner view, so that listener
                // reaches the helper along with the response.
                AdResponseHelper.notifyAdLoaded(this, response);
            }

            @Override
            public void onAdRequestFailed() {
                // The failure is forwarded with the anonymous listener as its target, as in
                // onAdLoaded.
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
