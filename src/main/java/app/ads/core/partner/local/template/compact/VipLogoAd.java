/*
 * Compact native ad view that, after the base class has built its views, loads the ad's logo from
 * its URL into logoView and anchors it bottom-end at an 11dp fixed height. The icon and logo
 * fallbacks come from the ad's format and play-source values.
 */
package app.ads.core.partner.local.template.compact;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import ad.core.listener.AdListener2;
import ad.mix.sdk.partner.adapter.render.banner.BaseNativeAdCompactView;
import ad.lib.core.adapter.api.item.NativeAdData2;

public class VipLogoAd extends BaseNativeAdCompactView<NativeAdData2> {

    public VipLogoAd(Context context, NativeAdData2 nativeAd, AdListener2 adListener2) {
        super(context, nativeAd, adListener2);
    }

    @Override
    public int defaultIcon() {
        // The icon fallback comes from getFormat on the ad data.
        return nativeAd.getFormat();
    }

    @Override
    public int defaultLogo() {
        // The logo fallback comes from getPlaySource on the ad data.
        return nativeAd.getPlaySource();
    }

    @Override
    public void onViewCreated() {
        // Base setup comes first, since logoView is used only after this call.
        super.onViewCreated();

        // When the logo URL is null or empty, no image is requested, but the sizing below still
        // applies.
        if (!TextUtils.isEmpty(nativeAd.getLogoUrl())) {
            YYImageUtil.loadImage(getContext(), nativeAd.getLogoUrl(), logoView);
        }
        // A fixed 11dp height with wrap-content width, together with adjustViewBounds, lets the
        // logo keep its aspect ratio at that height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, YYUtils.dp2px(11.0F)
        );
        params.gravity = Gravity.BOTTOM | Gravity.END;
        params.setMarginEnd(0);
        logoView.setLayoutParams(params);
        logoView.setAdjustViewBounds(true);
    }
}
