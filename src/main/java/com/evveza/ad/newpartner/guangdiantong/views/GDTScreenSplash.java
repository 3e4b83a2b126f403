/*
 * Splash screen template for this platform that reuses the shared mixed splash layout and keeps
 * the base view setup unchanged.
 */
package com.evveza.ad.newpartner.guangdiantong.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.base.views.BaseScreenSplash;

public class GDTScreenSplash extends BaseScreenSplash<YYNativeAdResponse> {
    public GDTScreenSplash(Context context, YYNativeAdResponse nativeAd, int layout) {
        super(context, nativeAd, layout);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_splash;
    }

    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public int videoLayoutId() {
        // Zero is not a valid resource id on Android, so no separate video layout is given here,
        // just as defaultIcon gives no icon.
        return 0;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
    }

    @Override
    public void updateTheme(ThemeModel model) {

    }
}
