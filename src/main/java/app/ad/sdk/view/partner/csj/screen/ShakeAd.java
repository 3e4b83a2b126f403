/*
 * Extends the mixture across screen view with optional shake controls. After the base setup,
 * onViewCreated shows the shake group, view and tip, adds them to clickList and sets shakeEnabled,
 * but only for a positive ad sensitivity. onResume and viewWillAppear read that flag before
 * calling ReadActivityHook with false, so neither acts until onViewCreated has enabled shake.
 */
package app.ad.sdk.view.partner.csj.screen;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.mix.screen.MixtureAcrossView;
import ad.reader.hook.ReadActivityHook;
import ad.core.listener.AdListener2;

public class ShakeAd extends MixtureAcrossView<NativeAd2> {

    /**
     * False until onViewCreated sees a positive sensitivity; nothing here resets it.
     */
    public boolean shakeEnabled;

    public ShakeAd(Context context, NativeAd2 ad, AdListener2 listener) {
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
        // Zero or a negative sensitivity returns here, so the shake views keep their base
        // visibility and stay out of clickList.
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
