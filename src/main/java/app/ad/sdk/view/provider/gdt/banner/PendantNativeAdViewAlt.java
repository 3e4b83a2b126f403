/*
 * Shows a native ad in the MixBannerNormalView layout and supplies the default icon and logo
 * resources the base uses. After the view is created, the ad's pendant image, when present, is
 * made visible and loaded into adPendant. With pauseWhenShown set, the read-activity hook gets
 * false on viewWillAppear, and on onResume while isShowing is true.
 */
package app.ad.sdk.view.provider.gdt.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.common.glide.YYImageUtil;

import ad.core.nativead.NativeAd2;
import ad.reader.hook.ReadActivityHook;
import app.ad.banner.MixBannerNormalView;
import ad.core.listener.AdListener2;

public class PendantNativeAdViewAlt extends MixBannerNormalView<NativeAd2> {
    public boolean pauseWhenShown;

    public PendantNativeAdViewAlt(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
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
        // A null or empty URL leaves adPendant at the visibility the layout gave it.
        if (!TextUtils.isEmpty(pendantUrl)) {
            adPendant.setVisibility(View.VISIBLE);
            // Only a lower-case ".gif" at the very end of the URL picks the GIF loader.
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
        // There is no isShowing check here, unlike in onResume.
        if (pauseWhenShown) {
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        }
    }
}
