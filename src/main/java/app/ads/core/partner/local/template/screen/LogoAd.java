/*
 * Across-style screen ad. After the base setup it loads the ad's logo from its URL into logoView
 * and places that view in the bottom-end corner at a fixed 11dp height. The icon and logo
 * fallbacks are taken from the ad's format and play-source values.
 */
package app.ads.core.partner.local.template.screen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import ad.core.listener.AdListener2;
import ad.mix.screen.MixtureAcrossView;
import ad.lib.core.adapter.api.item.NativeAdData2;

public class LogoAd extends MixtureAcrossView<NativeAdData2> {

    public LogoAd(Context context, NativeAdData2 nativeAd, AdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int defaultIcon() {
        // The icon fallback is the ad's getFormat value.
        return nativeAd.getFormat();
    }

    @Override
    public int defaultLogo() {
        // The logo fallback is the ad's getPlaySource value.
        return nativeAd.getPlaySource();
    }

    @Override
    public void onViewCreated() {
        // The base class builds its views first; logoView is used only after this.
        super.onViewCreated();

        // A null or empty logo URL leaves the image unloaded but still applies the layout.
        if (!TextUtils.isEmpty(nativeAd.getLogoUrl())) {
            YYImageUtil.loadImage(getContext(), nativeAd.getLogoUrl(), logoView);
        }
        // Wrap-content width with an 11dp height; adjustViewBounds then lets the width track the
        // image's aspect ratio.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, YYUtils.dp2px(11.0F)
        );
        params.gravity = Gravity.BOTTOM | Gravity.END;
        params.setMarginEnd(0);
        logoView.setLayoutParams(params);
        logoView.setAdjustViewBounds(true);
    }
}
