/*
 * Configures the splash screen base with its splash layout only. It names no video layout and no
 * default icon, ignores theme updates and adds nothing to the base's view creation.
 */
package com.evveza.ad.newpartner.baidu.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.base.views.BaseScreenSplash;

public class BDScreenSplash extends BaseScreenSplash<YYNativeAdResponse> {

    public BDScreenSplash(Context context, YYNativeAdResponse commonAdData, int layout) {
        super(context, commonAdData, layout);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_splash;
    }

    @Override
    public int videoLayoutId() {
        // Returns 0, an id Android never assigns to a resource, so no video layout is named for
        // the splash.
        return 0;
    }

    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public void updateTheme(ThemeModel theme) {
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
    }
}
