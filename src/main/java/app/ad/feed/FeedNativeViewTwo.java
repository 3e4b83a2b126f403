/*
 * Compact feed variant built on BaseNativeAdCompactView that supplies the default icon and logo.
 * After base creation, it registers an interaction listener whose only working callbacks report a
 * loaded ad or a failed request through AdResponseHelper.
 */
package app.ad.feed;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.AdData;
import ma.my.m0.ma.mh.insert.InsertListener;
import ad.core.listener.AdResponseHelper;
import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import ad.mix.sdk.partner.adapter.render.banner.BaseNativeAdCompactView;

public class FeedNativeViewTwo extends BaseNativeAdCompactView<NativeAd2> {

    public FeedNativeViewTwo(Context context, NativeAd2 ad, AdListener2 listener) {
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
        super.onViewCreated();
        registerViewForInteraction(new InsertListener() {
            @Override
            public void onAdLoaded(AdData adData) {
                // Forwards the AdData with the listener instance as the reporting object.
                AdResponseHelper.notifyAdLoaded(this, adData);
            }

            @Override
            public void onAdRequestFailed() {
                // Request failure carries no error detail; only the listener instance is passed
                // on.
                AdResponseHelper.notifyRequestFailed(this);
            }

            // The other callbacks do nothing, so dialog, download, error, exposure, click and
            // close events are dropped here.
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
