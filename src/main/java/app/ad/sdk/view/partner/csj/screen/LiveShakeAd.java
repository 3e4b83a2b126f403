/*
 * Extends the live screen view with a shake view that needs no sensor. onCreateView finds that
 * view and its tip text. onViewCreated shows them with the shake group, adds them to clickList and
 * sets shakeEnabled, but only for a positive sensitivity. onResume and viewWillAppear call
 * ReadActivityHook with false only once the flag is set. onDestroy releases the shake view before
 * the base teardown.
 */
package app.ad.sdk.view.partner.csj.screen;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evveza.ad.R;
import com.evveza.ad.reader.view.ShakeViewWithoutSensor;

import ad.mix.screen.LiveScreenView;
import ad.reader.hook.ReadActivityHook;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import ad.core.listener.AdListener2;

/**
 * Live screen ad with a shake view that needs no sensor, shown only when sensitivity is positive.
 */
public class LiveShakeAd extends LiveScreenView<LiveCouponAd> {

    /**
     * Found in onCreateView; onViewCreated sets its visibility without a null check, so
     * onCreateView must run first when shake is on.
     */
    public ShakeViewWithoutSensor shakeSensorView;
    /**
     * Shown and made clickable together with the shake view when shake is enabled.
     */
    public TextView shakeTipText;
    /**
     * True only after onViewCreated sees a positive sensitivity.
     */
    public boolean shakeEnabled;

    public LiveShakeAd(Context context, LiveCouponAd ad, AdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_csj;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_tt;
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        shakeSensorView = (ShakeViewWithoutSensor) findViewById(R.id.ad_mix_screen_live_shake_view);
        shakeTipText = (TextView) findViewById(R.id.ad_mix_screen_live_shake_tip);
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy, and only when onCreateView assigned it.
        if (shakeSensorView != null) {
            shakeSensorView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also needs isShowing, so a resume while the ad is not showing skips the hook.
        if (shakeEnabled && isShowing) {
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // A non-positive sensitivity disables shake.
        if (nativeAd.commonParams().getAdSensitivity() <= 0) {
            return;
        }
        shakeEnabled = true;
        shakeGroup.setVisibility(View.VISIBLE);
        shakeSensorView.setVisibility(View.VISIBLE);
        shakeTipText.setVisibility(View.VISIBLE);
        clickList.add(shakeGroup);
        clickList.add(shakeSensorView);
        clickList.add(shakeTipText);
    }

    @Override
    public void viewWillAppear() {
        super.viewWillAppear();
        if (shakeEnabled) {
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        }
    }
}
