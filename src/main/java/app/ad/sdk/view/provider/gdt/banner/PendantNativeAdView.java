/*
 * Shows a native ad in the BaseBannerView layout and gives the base its default icon and logo
 * resources. Once the view is built, an optional pendant image from the ad is made visible and
 * loaded. When pauseWhenShown is set, the read-activity hook is called with false as the view
 * appears, and on each resume while the view is showing.
 */
package app.ad.sdk.view.provider.gdt.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.common.glide.YYImageUtil;

import ad.core.nativead.NativeAd2;
import ad.reader.hook.ReadActivityHook;
import app.ad.banner.BaseBannerView;
import ad.core.listener.AdListener2;

public class PendantNativeAdView extends BaseBannerView<NativeAd2> {
    /**
     * Off by default; callers set it to turn on the hook calls below.
     */
    public boolean pauseWhenShown;

    public PendantNativeAdView(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_gdt;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_gdt;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both conditions must hold, so resuming a view that is not showing skips the hook.
        if (pauseWhenShown && isShowing)
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        String pendantUrl = nativeAd.getPendantUrl();
        if (!TextUtils.isEmpty(pendantUrl)) {
            pendantView.setVisibility(View.VISIBLE);
            // The suffix test is case-sensitive and covers the whole string, so "a.GIF" or
            // "a.gif?x=1" goes to the still-image loader.
            if (pendantUrl.endsWith(".gif")) {
                YYImageUtil.loadResGifImage(getContext(), pendantUrl, pendantView, R.mipmap.yyad_default_screen);
            } else {
                YYImageUtil.loadImage(getContext(), pendantUrl, pendantView, R.mipmap.yyad_default_screen);
            }
        }
    }

    @Override
    public void viewWillAppear() {
        super.viewWillAppear();
        // Unlike onResume, this does not check isShowing.
        if (pauseWhenShown) {
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        }
    }
}
