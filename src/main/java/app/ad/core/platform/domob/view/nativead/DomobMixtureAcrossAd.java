/*
 * Adapts a NativeAd2 to the MixtureAcrossView view base. When the view is created, it runs the
 * base setup and then registers one listener. The listener sets a DomobNativeAd as exposed and
 * routes load and request-failure events through AdResponseHelper. Click, close, error and
 * download callbacks are empty. defaultIcon and defaultLogo give fixed mipmap resource ids,
 * identical to those of the sibling coupon and screen views.
 */
package app.ad.core.platform.domob.view.nativead;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.listener.AdListener2;
import ad.core.AdData;
import ad.core.nativead.NativeAd2;
import ad.core.listener.AdResponseHelper;
import ad.mix.screen.MixtureAcrossView;
import ad.domob.nativead.DomobNativeAd;

public class DomobMixtureAcrossAd extends MixtureAcrossView<NativeAd2> {

    public DomobMixtureAcrossAd(Context context, NativeAd2 nativeAd2, AdListener2 adListener2) {
        super(context, nativeAd2, adListener2);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The base class is set up first, and then registerViewForInteraction receives this
        // listener. When its callbacks run is up to that method.
        registerViewForInteraction(new AdListener2() {
            @Override
            public void onAdExposed(AdData adData) {
                // The instanceof guard makes the cast safe. An ad of any other NativeAd2 type is
                // left unmarked.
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
                // Within the anonymous class, this means the listener itself, so the helper is
                // passed the listener and the response.
                AdResponseHelper.notifyAdLoaded(this, response);
            }

            @Override
            public void onAdRequestFailed() {
                // Again this is the anonymous listener, so the failure notice targets it rather
                // than the view.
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
