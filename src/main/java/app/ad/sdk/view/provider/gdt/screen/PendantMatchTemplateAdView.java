/*
 * Shows a native ad in the BaseCouponMatchTemplate layout and supplies default icon and logo
 * resources. After the view is created, adPendant is shown and filled from the ad's pendant URL
 * when that URL is non-empty, using the GIF loader for a ".gif" suffix. With pauseWhenShown set,
 * viewWillAppear always passes false to the read-activity hook, and onResume does so only while
 * isShowing.
 */
package app.ad.sdk.view.provider.gdt.screen;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.common.glide.YYImageUtil;

import ad.core.nativead.NativeAd2;
import ad.reader.hook.ReadActivityHook;
import ad.mix.screen.BaseCouponMatchTemplate;
import ad.core.listener.AdListener2;

public class PendantMatchTemplateAdView extends BaseCouponMatchTemplate<NativeAd2> {
    public boolean pauseWhenShown;

    public PendantMatchTemplateAdView(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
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
            // The view is set visible only when there is a URL; otherwise adPendant keeps its
            // layout visibility.
            adPendant.setVisibility(View.VISIBLE);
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
