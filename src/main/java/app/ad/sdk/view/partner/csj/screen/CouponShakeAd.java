/*
 * Extends the dual vertical screen view with an optional coupon pendant and shake controls. After
 * the base setup, onViewCreated adds a pendant to couponGroup and shows the group when coupon info
 * exists. For a positive sensitivity it then shows the shake group, view and tip, adds them to
 * clickList and sets shakeEnabled. onResume and viewWillAppear call ReadActivityHook with false
 * only once that flag is set.
 */
package app.ad.sdk.view.partner.csj.screen;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.ad.partner.base.views.pend.base.PendView;

import ad.core.nativead.NativeAd2;
import ad.mix.screen.ScreenDualVerticalView;
import ad.reader.hook.ReadActivityHook;
import ad.core.listener.AdListener2;

public class CouponShakeAd extends ScreenDualVerticalView<NativeAd2> {

    /**
     * False until onViewCreated finds a positive sensitivity; not cleared here.
     */
    public boolean shakeEnabled;

    public CouponShakeAd(Context context, NativeAd2 ad, AdListener2 listener) {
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
    public void onResume() {
        super.onResume();
        // Requires isShowing as well, so resuming while the ad is not showing skips the hook.
        if (shakeEnabled && isShowing) {
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // couponGroup is shown and made clickable only when coupon info exists and the pendant is
        // non-null; 405 is passed as given.
        if (nativeAd.getCouponInf() != null) {
            PendView couponPendView = nativeAd.createCouponView(getContext(), 405);
            if (couponPendView != null) {
                couponGroup.addView(couponPendView);
                couponGroup.setVisibility(View.VISIBLE);
                clickList.add(couponPendView);
                clickList.add(couponGroup);
            }
        }
        // A non-positive sensitivity disables shake.
        if (nativeAd.commonParams().getAdSensitivity() <= 0) {
            return;
        }
        shakeEnabled = true;
        shakeGroup.setVisibility(View.VISIBLE);
        shakeView.setVisibility(View.VISIBLE);
        shakeTip.setVisibility(View.VISIBLE);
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
