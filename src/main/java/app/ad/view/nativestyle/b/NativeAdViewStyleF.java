/*
 * Renders a NativeAd2 in the compact layout inherited from BaseNativeAdCompactView. The
 * constructor forwards its three arguments unchanged, and the default icon and logo are fixed
 * mipmap ids. onViewCreated lets the superclass build, then registers an interaction listener, and
 * finally swaps rootView for the ad's replacement root view when one is provided.
 */
package app.ad.view.nativestyle.b;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import ad.core.AdData;
import ma.my.m0.ma.mh.insert.InsertListener;
import ad.core.listener.AdResponseHelper;
import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import ad.mix.sdk.partner.adapter.render.banner.BaseNativeAdCompactView;

/**
 * --------------【样式渲染】---------------
 */
public class NativeAdViewStyleF extends BaseNativeAdCompactView<NativeAd2> {

    public NativeAdViewStyleF(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        super(context, nativeAd, listener);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_mp;
    }

    @Override
    public void onViewCreated() {
        // Kept before registration and the root check, so a rootView assigned by the superclass
        // can still be replaced at the end.
        super.onViewCreated();
        // 注册监听事件
        registerViewForInteraction(new InsertListener() {
            @Override
            public void onAdLoaded(AdData adData) {
                // this here is the anonymous InsertListener, so the helper is notified with the
                // listener rather than with the compact view.
                AdResponseHelper.notifyAdLoaded(this, adData);
            }

            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.notifyRequestFailed(this);
            }

            // The exposure, error, click, close and download callbacks are all empty, so this
            // class ignores those events.
            @Override
            public void onAdExposed(AdData adData) {

            }

            @Override
            public void onAdError(int code, String message) {

            }

            @Override
            public void onAdClick(AdData adData) {

            }

            @Override
            public void onAdClose(AdData adData) {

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

        // 有替换的根视图时替换Root
        View replace = nativeAd.getReplaceRootView();
        // On a null replacement the inherited rootView is kept.
        if (replace != null) {
            rootView = replace;
        }
    }
}
