/*
 * Shows a native screen ad through the across-layout base view with no coupon handling, supplying
 * only default icon and logo resources. Once the base class has created the views, it registers a
 * listener whose only active callbacks report request failures and loaded ads to AdResponseHelper.
 */
package ad.sdk.core.ui.partner.template.screen;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.AdData;
import ad.core.nativead.NativeAd2;
import ad.core.listener.AdResponseHelper;
import ma.my.m0.ma.mh.insert.InsertListener;
import ad.core.listener.AdListener2;
import ad.mix.screen.MixtureAcrossView;

public class PlainNativeTemplate extends MixtureAcrossView<NativeAd2> {

    public PlainNativeTemplate(Context context, NativeAd2 ad, AdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public void onViewCreated() {
        // The base class must build its views before registration runs.
        super.onViewCreated();

        registerViewForInteraction(new InsertListener() {

            @Override
            public void onAdRequestFailed() {
                // this refers to the anonymous listener, not the template.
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

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_fl;
    }
}
