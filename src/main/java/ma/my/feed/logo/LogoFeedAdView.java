/*
 * Renders a native ad in the mixed sign-in layout, taking its default icon and logo values from
 * the ad data and restyling the logo view once the view is built.
 */
package ma.my.feed.logo;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import app.ad.render.mixsignin.MixSignInAdView;
import ad.lib.core.adapter.api.item.NativeAdData2;
import ad.core.listener.AdListener2;

public class LogoFeedAdView extends MixSignInAdView<NativeAdData2>{

    public LogoFeedAdView(Context context, NativeAdData2 nativeAd, AdListener2 listener) {
        super(context, nativeAd, listener);
    }

    /**
     * Supplies the ad's format value wherever the base view asks for a default icon.
     */
    @Override
    public int defaultIcon() {
        return nativeAd.getFormat();
    }

    @Override
    public int defaultLogo() {
        return nativeAd.getPlaySource();
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        // Only a non-empty logo URL is loaded, so an ad without one keeps whatever the logo view
        // already shows.
        if (!TextUtils.isEmpty(nativeAd.getLogoUrl())){
            YYImageUtil.loadImage(getContext(), nativeAd.getLogoUrl(), logoView);
        }

        // Fixes the logo at 11dp high in the bottom-end corner; with adjustViewBounds on, its
        // width follows the image's aspect ratio.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, YYUtils.dp2px(11));
        params.gravity = Gravity.END | Gravity.BOTTOM;
        params.setMarginEnd(0);
        logoView.setLayoutParams(params);
        logoView.setAdjustViewBounds(true);
    }
}
