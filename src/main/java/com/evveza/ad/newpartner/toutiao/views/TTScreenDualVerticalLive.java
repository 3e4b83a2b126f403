/*
 * Vertical dual-screen view for live-stream ads. Its constructor takes a LiveNativeAdResponse, so
 * only live responses can be passed in. It supplies the live vertical layout and replaces the logo
 * with the tt logo once the base view is set up.
 */
package com.evveza.ad.newpartner.toutiao.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.newpartner.base.views.BaseScreenDualVerticalLive;
import com.evveza.ad.partner.TouTiao.feed.LiveNativeAdResponse;

public class TTScreenDualVerticalLive extends BaseScreenDualVerticalLive {
    public TTScreenDualVerticalLive(Context context, LiveNativeAdResponse nativeAd, int layout, int childrenIndex) {
        super(context, nativeAd, layout, childrenIndex);
    }

    @Override
    public int videoLayoutId()
    {
        // No video layout is given here; 0 is returned.
        return 0;
    }

    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_dual_live_vertical;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The logo is set after the base setup has run.
        logoView.setImageResource(R.mipmap.yyad_logo_com_tt);
    }
}
