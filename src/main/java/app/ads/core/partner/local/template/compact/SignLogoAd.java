/*
 * Banner ad view that, after its base class sets up the views, loads the ad's logo from its URL
 * into logoView and pins that view to the bottom-end corner at a fixed 11dp height. The fallback
 * icon and logo values are read from the ad data instead of fixed resources.
 */
package app.ads.core.partner.local.template.compact;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import ad.core.listener.AdListener2;
import ad.mix.sdk.partner.adapter.render.banner.BaseBannerAd;
import ad.lib.core.adapter.api.item.NativeAdData2;

public class SignLogoAd extends BaseBannerAd<NativeAdData2> {

    public SignLogoAd(Context context, NativeAdData2 nativeAd, AdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int defaultIcon() {
        // The icon fallback is the ad's getFormat value, not a constant resource.
        return nativeAd.getFormat();
    }

    @Override
    public int defaultLogo() {
        return nativeAd.getPlaySource();
    }

    @Override
    public void onViewCreated() {
        // The base setup runs first, and logoView is only touched after it.
        super.onViewCreated();

        // A null or empty URL skips the image load, but the layout below is still applied.
        if (!TextUtils.isEmpty(nativeAd.getLogoUrl())) {
            YYImageUtil.loadImage(getContext(), nativeAd.getLogoUrl(), logoView);
        }
        // Width wraps the image and height is fixed at 11dp. With adjustViewBounds set, the width
        // follows the image's aspect ratio; for example, a 2:1 logo comes out about 22dp wide.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, YYUtils.dp2px(11.0F)
        );
        params.gravity = Gravity.BOTTOM | Gravity.END;
        params.setMarginEnd(0);
        logoView.setLayoutParams(params);
        logoView.setAdjustViewBounds(true);
    }
}
