/*
 * Shows a native ad in the BannerNativeView layout, with default icon and logo resources and a
 * ShakeViewWithoutSensor looked up from the inflated layout. The shake view is found in
 * onCreateView and released in onDestroy before the base teardown runs. After the view is created,
 * an optional pendant image is loaded. With pauseWhenShown set, the read-activity hook is called
 * with false when the view appears, and on resumes while it is showing.
 */
package app.ad.sdk.view.provider.gdt.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.ad.reader.view.ShakeViewWithoutSensor;
import com.evveza.common.glide.YYImageUtil;

import ad.reader.hook.ReadActivityHook;
import ad.core.nativead.NativeAd2;
import app.ad.banner.BannerNativeView;
import ad.core.listener.AdListener2;

public class ShakeNativeAdView extends BannerNativeView<NativeAd2> {
    /**
     * Off by default; callers set it to turn on the hook calls.
     */
    public boolean pauseWhenShown;
    public ShakeViewWithoutSensor shakeView;

    public ShakeNativeAdView(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_gdt;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_gdt;
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        shakeView = findViewById(R.id.ad_mix_banner_203_shake);
    }

    @Override
    public void onDestroy() {
        // shakeView is null if onCreateView never ran or the layout lacks that id, so the check
        // keeps release from failing.
        if (shakeView != null)
            shakeView.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pauseWhenShown && isShowing)
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        String pendantUrl = nativeAd.getPendantUrl();
        if (!TextUtils.isEmpty(pendantUrl)) {
            adPendant.setVisibility(View.VISIBLE);
            // "b.GIF" fails this case-sensitive test and is loaded as a still image.
            if (pendantUrl.endsWith(".gif")) {
                YYImageUtil.loadResGifImage(getContext(), pendantUrl, adPendant, R.mipmap.yyad_default_screen);
            } else {
                YYImageUtil.loadImage(getContext(), pendantUrl, adPendant, R.mipmap.yyad_default_screen);
            }
        }
    }

    @Override
    public void viewWillAppear() {
        super.viewWillAppear();
        if (pauseWhenShown) {
            // This runs on every appearance, without the isShowing check that onResume uses.
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        }
    }
}
