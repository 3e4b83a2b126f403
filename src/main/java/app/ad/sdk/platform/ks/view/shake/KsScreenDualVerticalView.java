/*
 * Gives a dual vertical screen view for a native ad fixed logo and icon resources and an optional
 * shake interaction. onViewCreated turns shake on for a positive sensitivity and makes three shake
 * views visible and clickable. viewWillAppear then clears the reader hold flag, and onResume does
 * so only while isShowing is true.
 */
package app.ad.sdk.platform.ks.view.shake;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import ad.reader.hook.ReadActivityHook;
import ad.mix.screen.ScreenDualVerticalView;

/**
 * Dual vertical screen view that shows its shake group, icon and tip only for a positive
 * sensitivity.
 */
public class KsScreenDualVerticalView extends ScreenDualVerticalView<NativeAd2> {
    /**
     * Set by onViewCreated and read by both lifecycle hooks below. This class never clears it.
     */
    public boolean shakeEnabled = false;

    public KsScreenDualVerticalView(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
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
        // Both flags must be true. A sensitivity of zero means shakeEnabled stays false, so
        // nothing is called here.
        if (shakeEnabled && isShowing) {
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        }
    }

    @Override
    public void onViewCreated() {
        // The base call runs whether or not shake ends up enabled.
        super.onViewCreated();
        // A sensitivity of zero or less skips shake, as in the mix views.
        if (nativeAd.commonParams().getAdSensitivity() <= 0) {
            return;
        }
        shakeEnabled = true;

        shakeGroup.setVisibility(View.VISIBLE);
        shakeView.setVisibility(View.VISIBLE);
        shakeTip.setVisibility(View.VISIBLE);

        // Each of the three shake views is added to clickList.
        clickList.add(shakeGroup);
        clickList.add(shakeView);
        clickList.add(shakeTip);
    }

    @Override
    public void viewWillAppear() {
        super.viewWillAppear();
        if (shakeEnabled) {
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        }
    }
}
