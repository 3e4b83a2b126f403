/*
 * Kuaishou version of the splash screen view. It supplies BaseScreenSplash with its layout, gives
 * no video layout or default icon, and adds nothing to the base view setup or theming.
 */
package com.evveza.ad.newpartner.kuaishou.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.base.views.BaseScreenSplash;

public class KSScreenSplash extends BaseScreenSplash<YYNativeAdResponse> {

    public KSScreenSplash(Context context, YYNativeAdResponse nativeResponse, int layout) {
        super(context, nativeResponse,layout);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_splash;
    }

    @Override
    public void onViewCreated() {
        // This only delegates; unlike the other Kuaishou views, it sets no logo or icon
        // background.
        super.onViewCreated();
    }

    @Override
    public int videoLayoutId() {
        // 0 is not a valid resource id, so this view supplies no video layout.
        return 0;
    }

    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public void updateTheme(ThemeModel themeModel) {
    }
}
