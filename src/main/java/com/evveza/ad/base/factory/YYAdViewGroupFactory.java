/*
 * Maps a layout number to a newly built grouped ad view. 302 gives ReadBannerDual, and 404, 405,
 * 406 and 408 give the matching screen views. Any other number returns null, so callers must check
 * the result.
 */
package com.evveza.ad.base.factory;

import android.content.Context;

import com.evveza.ad.base.response.render.group.YYGroupAdView;
import com.evveza.ad.base.v2.view.group.YYAdViewGroupInflate;
import com.evveza.ad.view.banner.ReadBannerDual;
import com.evveza.ad.view.screen.ScreenAcrossDual;
import com.evveza.ad.view.screen.ScreenMixtureThree;
import com.evveza.ad.view.screen.ScreenSplash;
import com.evveza.ad.view.screen.ScreenVerticalDual;

public class YYAdViewGroupFactory {

    public static YYGroupAdView loadGroupView(Context context, int layout) {

        // Starting from null is what makes an unmatched layout return null, because the switch has
        // no default case.
        YYGroupAdView result = null;
        switch (layout) {
            case 302:
                result = new ReadBannerDual(context);
                break;
            case 408:
                result = new ScreenSplash(context);
                break;
            case 404:
                result = new ScreenAcrossDual(context);
                break;
            case 405:
                result = new ScreenVerticalDual(context);
                break;
            case 406:
                result = new ScreenMixtureThree(context);
                break;
        }

        return result;
    }

    public static void loadGroupView(Context context, int layout, YYAdViewGroupInflate inflate) {
    }
}
