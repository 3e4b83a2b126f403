/*
 * Shows a native ad in the MixtureAcrossView screen layout and supplies the default icon and logo
 * resources. Once built, the view makes pendantView visible and loads the ad's pendant image into
 * it, with a default-screen placeholder, when the ad has one. Setting pauseWhenShown makes
 * viewWillAppear, and onResume while isShowing, call the read-activity hook with false.
 */
package app.ad.sdk.view.provider.gdt.screen;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.common.glide.YYImageUtil;

import ad.core.nativead.NativeAd2;
import ad.reader.hook.ReadActivityHook;
import ad.mix.screen.MixtureAcrossView;
import ad.core.listener.AdListener2;

public class PendantAcrossAdView extends MixtureAcrossView<NativeAd2> {
    /**
     * Public and false unless the creator sets it before the view appears.
     */
    public boolean pauseWhenShown;

    public PendantAcrossAdView(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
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
            pendantView.setVisibility(View.VISIBLE);
            // Only a lower-case ".gif" at the very end of the URL picks the GIF loader.
            if (pendantUrl.endsWith(".gif")) {
                YYImageUtil.loadResGifImage(getContext(), pendantUrl, pendantView, R.mipmap.yyad_default_screen);
            } else {
                YYImageUtil.loadImage(getContext(), pendantUrl, pendantView, R.mipmap.yyad_default_screen);
            }
        }
    }

    @Override
    public void viewWillAppear() {
        super.viewWillAppear();
        if (pauseWhenShown) {
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        }
    }
}
