/*
 * Renders a NativeAd2 as a sign-in style banner on top of MixSignInAdView, returning the shared
 * default icon and logo resources. Once the base view has been created, it registers an
 * interaction listener that reports load success and request failure through AdResponseHelper.
 */
package app.ad.banner2;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.AdData;
import ma.my.m0.ma.mh.insert.InsertListener;
import ad.core.listener.AdResponseHelper;
import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import app.ad.render.mixsignin.MixSignInAdView;

public class BannerNativeView extends MixSignInAdView<NativeAd2> {
    public BannerNativeView(Context context, NativeAd2 ad, AdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_fl;
    }

    @Override
    public void onViewCreated() {
        // The base class's creation step runs before the listener is registered on this view.
        super.onViewCreated();
        registerViewForInteraction(new InsertListener() {
            @Override
            public void onAdLoaded(AdData adData) {
                // The anonymous listener itself, not the view, is passed as the reporting object
                // along with the loaded AdData.
                AdResponseHelper.notifyAdLoaded(this, adData);
            }

            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.notifyRequestFailed(this);
            }

            // This and the remaining callbacks are empty, so download, error, exposure, click and
            // close events raise no notification from this view.
            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onAdError(int errCode, String errMsg) {

            }

            @Override
            public void onAdExposed(AdData adData) {

            }

            @Override
            public void onAdClick(AdData adData) {

            }

            @Override
            public void onAdClose(AdData adData) {

            }
        });
    }
}
