/*
 * Shows a native ad in the BaseCouponAd layout, with default icon and logo resources from this
 * class. When the ad supplies a pendant URL, pendantView is made visible after the view is
 * created. The image is then loaded with the default-screen mipmap as placeholder, as a GIF if the
 * URL ends in ".gif". Setting pauseWhenShown adds read-activity hook calls with false when the
 * view appears and on resumes while it is showing.
 */
package app.ad.sdk.view.provider.gdt.screen;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.common.glide.YYImageUtil;

import ad.core.nativead.NativeAd2;
import ad.reader.hook.ReadActivityHook;
import ad.mix.screen.BaseCouponAd;
import ad.core.listener.AdListener2;

public class PendantOnlyAdView extends BaseCouponAd<NativeAd2> {
    /**
     * Defaults to false, so no hook calls happen unless a caller sets it.
     */
    public boolean pauseWhenShown;

    public PendantOnlyAdView(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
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
        if (pauseWhenShown && isShowing)
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        String pendantUrl = nativeAd.getPendantUrl();
        // TextUtils.isEmpty treats null and "" alike, so neither one touches pendantView.
        if (!TextUtils.isEmpty(pendantUrl)) {
            pendantView.setVisibility(View.VISIBLE);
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
        if (pauseWhenShown) {
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        }
    }
}
