/*
 * Extends the dual live screen view with an animated live button and optional shake controls.
 * onCreateView looks up the left live button, and onViewCreated later loads a GIF resource into it
 * and makes it clickable. For a positive sensitivity, onViewCreated also shows the shake views and
 * sets shakeEnabled. onResume and viewWillAppear read that flag before calling ReadActivityHook
 * with false, so onCreateView must run before onViewCreated.
 */
package app.ad.sdk.view.partner.csj.screen;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.evveza.ad.R;
import com.evveza.common.glide.YYImageUtil;

import ad.mix.screen.ScreenDualLiveView;
import ad.reader.hook.ReadActivityHook;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import ad.core.listener.AdListener2;

public class LiveGifShakeAd extends ScreenDualLiveView<LiveCouponAd> {

    /**
     * Looked up in onCreateView; it stays null if that has not run, and onViewCreated then passes
     * null to the image loader and clickList.
     */
    public AppCompatImageView liveButtonLeft;
    /**
     * Set only when onViewCreated reaches a positive sensitivity.
     */
    public boolean shakeEnabled;

    public LiveGifShakeAd(Context context, LiveCouponAd ad, AdListener2 listener) {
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
        liveButtonLeft = (AppCompatImageView) findViewById(R.id.ad_mix_screen_dual_live_btn_left);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also needs isShowing, so a resume while the ad is not showing does nothing.
        if (shakeEnabled && isShowing) {
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // A null ad skips the GIF and shake setup entirely, leaving shakeEnabled false.
        if (nativeAd == null) {
            return;
        }
        // The same GIF resource is passed in both resource positions of the loader.
        YYImageUtil.loadResGifImage(getContext(), Integer.valueOf(R.mipmap.yyad_srceen_ad_live),
                liveButtonLeft, Integer.valueOf(R.mipmap.yyad_srceen_ad_live));
        clickList.add(liveButtonLeft);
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
