/*
 * Adds an optional shake interaction to a normal mix banner view for a native ad. onViewCreated
 * turns on shakeEnabled for a positive sensitivity, making shakeView visible and clickable. While
 * that flag is set, viewWillAppear and onResume clear the reader hold flag; onResume does so only
 * when isShowing is also true.
 */
package app.ad.ks.mix;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import ad.reader.hook.ReadActivityHook;
import app.ad.banner.MixBannerNormalView;

public class KsMixInfoAd extends MixBannerNormalView<NativeAd2> {

    /**
     * Set once by onViewCreated and then read by the two lifecycle hooks below. Nothing here sets
     * it back to false.
     */
    public boolean shakeEnabled = false;

    public KsMixInfoAd(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_ks;
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_kuaishou;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shakeEnabled && isShowing) {
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // shake interaction: show the shake view and make it clickable
        if (nativeAd.commonParams().getAdSensitivity() > 0) {
            shakeEnabled = true;
            shakeView.setVisibility(View.VISIBLE);
            clickList.add(shakeView);
        }
    }

    @Override
    public void viewWillAppear() {
        super.viewWillAppear();
        // Unlike onResume, this path does not check isShowing.
        if (shakeEnabled) {
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        }
    }
}
