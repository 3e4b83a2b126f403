/*
 * Binds a native ad to the 203 banner layout for the mediation SDK. defaultLogo picks a logo
 * resource from the ad's cp string. registerViewForInteraction builds a MediationViewBinder for
 * ad_mix_banner_203, stores it on rootView under GrmUtils.GROMORE_BINDER_TAG_ID, then hands off to
 * the superclass registration.
 */
package com.evveza.ad.partner.grm.view.banner;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.evveza.ad.R;
import com.evveza.ad.partner.grm.GrmUtils;

import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;
import app.ad.core.listener.AdViewListener;
import app.ad.banner.BannerNativeView;

public class GrmBanner203 extends BannerNativeView<NativeAd2> {
    public GrmBanner203(Context context, NativeAd2 nativeAd, AdViewListener listener) {
        super(context, nativeAd, listener);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int defaultLogo() {
        // Each comparison starts from the literal, so a null cp is not dereferenced; a null cp, or
        // one matching none of the four literals, falls through to yyad_logo_com_default.
        if ("toutiao".equals(nativeAd.commonParams().getCp())) {
            return R.mipmap.yyad_logo_com_tt;
        } else if ("guangdiantong".equals(nativeAd.commonParams().getCp())) {
            return R.mipmap.yyad_logo_com_gdt;
        } else if ("baidu".equals(nativeAd.commonParams().getCp())) {
            return R.mipmap.yyad_logo_com_bd;
        } else if ("kuaishou".equals(nativeAd.commonParams().getCp()))
            return R.mipmap.yyad_logo_com_ks;
        else {
            return R.mipmap.yyad_logo_com_default;
        }
    }

    @Override
    public void registerViewForInteraction(AdListener2 listener) {
        MediationViewBinder.Builder build = new MediationViewBinder.Builder(R.layout.ad_mix_banner_203);
        // Only a cp that GrmUtils.isCustomADNAd accepts gets a logo container bound; otherwise the
        // builder's logo id stays unset.
        if (GrmUtils.isCustomADNAd(nativeAd.commonParams().getCp())) {
            build.logoLayoutId(R.id.ad_mix_banner_203_logo);
        }

        // The tag is set before the superclass call, so the binder is already on rootView while
        // that call runs.
        rootView.setTag(GrmUtils.GROMORE_BINDER_TAG_ID, build.build());
        super.registerViewForInteraction(listener);
    }
}
