/*
 * Dispatches ad rendering by layout number to abstract loaders that a concrete factory implements.
 * The generic loadNativeAdView returns nothing and casts both the ad and the inflate callback to
 * the types the chosen loader needs. Because of these casts, an ad's runtime class and inflate
 * type must match its layout. The deprecated overload instead returns a YYSingleNativeView for a
 * YYNativeAdResponse. It picks the loader from the layout number, the ad style and the slot
 * position.
 */
package com.evveza.ad.base.factory;

import android.content.Context;

import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.response.base.render.YYRenderResponse;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.base.YYAdViewInflate;
import com.evveza.ad.base.v2.view.single.YYAdViewSingleInflate;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;

public abstract class YYAdViewSingleFactory {

    /**
     * Layout 100 expects a YYSplashResponse with a YYAdViewSplashInflate, while 101, 230, 301 and
     * 402 expect a YYNativeResponse with a YYAdViewSingleInflate. A mismatched pair throws
     * ClassCastException at the cast. Any other layout calls no loader, so inflate receives
     * nothing from here.
     */
    public <Ad extends YYRenderResponse, T extends YYAdViewInflate> void loadNativeAdView(Context context, Ad ad, ThemeModel theme, T inflate) {

        switch (ad.getLayout()) {
            case 100:
                loadSplashAdView(context, (YYSplashResponse) ad, theme, (YYAdViewSplashInflate) inflate);
                break;
            case 101:
                loadNativeFeedSplashAdView(context, (YYNativeResponse) ad, theme, (YYAdViewSingleInflate) inflate);
                break;
            case 230:
                loadReadPageBanner(context, (YYNativeResponse) ad, theme, (YYAdViewSingleInflate) inflate);
                break;
            case 301:
                loadReadPageBanner203(context, (YYNativeResponse) ad, theme, (YYAdViewSingleInflate) inflate);
                break;
            case 402:
                loadReadPageScreenHeightLight(context, (YYNativeResponse) ad, theme, (YYAdViewSingleInflate) inflate);
                break;
        }
    }

    /**
     * Each implementation of these loaders receives the ad and inflate already cast for its layout
     * by the switch above.
     */
    public abstract void loadSplashAdView(Context context, YYSplashResponse ad, ThemeModel theme, YYAdViewSplashInflate inflate);

    public abstract void loadNativeFeedSplashAdView(Context context, YYNativeResponse ad, ThemeModel theme, YYAdViewSingleInflate inflate);

    public abstract void loadReadPageBanner(Context context, YYNativeResponse ad, ThemeModel theme, YYAdViewSingleInflate inflate);

    public abstract void loadReadPageBanner203(Context context, YYNativeResponse ad, ThemeModel theme, YYAdViewSingleInflate inflate);

    public abstract void loadReadPageScreenHeightLight(Context context, YYNativeResponse ad, ThemeModel theme, YYAdViewSingleInflate inflate);

    @Deprecated
    public YYSingleNativeView loadNativeAdView(final Context context, final YYNativeAdResponse ad, final int layout, final int position) {
        YYSingleNativeView adView = null;
        switch (layout) {
            case 302:
                adView = loadDualBannerAdViewAcross(context, ad, layout, position);
                break;
            case 405:
                // Ad style 64 selects loadScreenAdViewVerticalLive, and any other style uses
                // loadScreenAdViewVertical.
                if (ad.getAdStyle() == 64) {
                    adView = loadScreenAdViewVerticalLive(context, ad, layout, position);
                } else {
                    adView = loadScreenAdViewVertical(context, ad, layout, position);
                }
                break;
            case 404: {
                adView = loadScreenAdViewAcross(context, ad, layout, position);
            }
            break;
            case 408: {
                // Layout 408 ignores position, since loadScreenSplashAdView takes no position
                // argument.
                adView = loadScreenSplashAdView(context, ad, layout);
            }
            break;
            case 406: {
                // Layout 406 uses the vertical loaders only for position 0, choosing between them
                // by ad style as for 405. Every other position, such as 1 or 2, goes to
                // loadScreenAdViewMixtureAcross.
                if (position == 0) {
                    if (ad.getAdStyle() == 64) {
                        adView = loadScreenAdViewVerticalLive(context, ad, layout, position);
                    } else {
                        adView = loadScreenAdViewVertical(context, ad, layout, position);
                    }
                } else {
                    adView = loadScreenAdViewMixtureAcross(context, ad, layout, position);
                }
            }
            break;
            default: {

            }
            break;
        }

        return adView;
    }

    /**
     * Subclasses must still implement these deprecated loaders because they are abstract. They are
     * called by the deprecated loadNativeAdView above, which passes its layout and position
     * through unchanged.
     */
    @Deprecated
    public abstract YYSingleNativeView loadDualBannerAdViewAcross(Context context, YYNativeAdResponse ad, int layout, int position);

    @Deprecated
    public abstract YYSingleNativeView loadScreenAdViewVerticalLive(Context context, YYNativeAdResponse ad, int layout, int position);

    @Deprecated
    public abstract YYSingleNativeView loadScreenAdViewVertical(Context context, YYNativeAdResponse ad, int layout, int position);

    @Deprecated
    public abstract YYSingleNativeView loadScreenAdViewAcross(Context context, YYNativeAdResponse ad, int layout, int position);

    @Deprecated
    public abstract YYSingleNativeView loadScreenSplashAdView(Context context, YYNativeAdResponse ad, int layout);

    @Deprecated
    public abstract YYSingleNativeView loadScreenAdViewMixtureAcross(Context context, YYNativeAdResponse ad, int layout, int position);
}
