/*
 * Shows a native ad in the ScreenDualVerticalView layout, with the default icon and logo resources
 * given here. After the base creates the view, a non-empty pendant URL from the ad makes
 * pendantView visible and loads the image, choosing the GIF loader by file suffix. If
 * pauseWhenShown is true, the read-activity hook receives false when the view will appear, and on
 * each resume while it is showing.
 */
package app.ad.sdk.view.provider.gdt.screen;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.common.glide.YYImageUtil;

import ad.core.nativead.NativeAd2;
import ad.reader.hook.ReadActivityHook;
import ad.mix.screen.ScreenDualVerticalView;
import ad.core.listener.AdListener2;

public class PendantDualVerticalAdView extends ScreenDualVerticalView<NativeAd2> {
    public boolean pauseWhenShown;

    public PendantDualVerticalAdView(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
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
        // isShowing is inherited, and a resume while the view is hidden does not reach the hook.
        if (pauseWhenShown && isShowing)
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        String pendantUrl = nativeAd.getPendantUrl();
        if (!TextUtils.isEmpty(pendantUrl)) {
            pendantView.setVisibility(View.VISIBLE);
            // "p.gif" takes the GIF path, while "p.png" or "p.GIF" takes loadImage.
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
