/*
 * Shows a native banner ad inflated from a fixed layout resource, with default icon and logo
 * resources supplied to the base view. After the base class creates the views, it registers a
 * listener whose only active callbacks pass request failures and loaded ad data to
 * AdResponseHelper.
 */
package ad.sdk.core.ui.partner.template.banner;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.AdData;
import ad.core.nativead.NativeAd2;
import ad.core.listener.AdResponseHelper;
import ma.my.m0.ma.mh.insert.InsertListener;
import ad.core.listener.AdListener2;
import app.ad.banner.BannerNativeView;

public class MixBannerTemplate extends BannerNativeView<NativeAd2> {

    public MixBannerTemplate(Context context, NativeAd2 ad, AdListener2 listener) {
        super(context, ad, listener);
    }

    /**
     * The base class inflates whichever layout this returns, so changing it requires a layout that
     * provides the views the base class looks up.
     */
    @Override
    public int layoutId() {
        return R.layout.ad_mix_banner_203;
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
        // The base setup must finish before registration so the views it creates exist when
        // interaction is registered.
        super.onViewCreated();
        registerViewForInteraction(new InsertListener() {

            // this is the anonymous listener, not the template, so AdResponseHelper gets the
            // listener object.
            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.notifyRequestFailed(this);
            }

            @Override
            public void onAdExposed(AdData ad) {

            }

            @Override
            public void onAdError(int error, String msg) {

            }

            @Override
            public void onAdClose(AdData ad) {

            }

            @Override
            public void onAdClick(AdData ad) {

            }

            @Override
            public void onAdLoaded(AdData ad) {
                AdResponseHelper.notifyAdLoaded(this, ad);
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
}
