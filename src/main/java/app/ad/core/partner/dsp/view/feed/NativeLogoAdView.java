package app.ad.core.partner.dsp.view.feed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.core.view.GravityCompat;

import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import ad.core.listener.AdListener2;
import app.ad.banner.BannerNativeView;
import ad.lib.core.adapter.api.item.NativeAdData2;

/**
 * Banner view that shows the ad's logo from its URL; 0 means no default icon or logo resource.
 */
public class NativeLogoAdView extends BannerNativeView<NativeAdData2> {
    public NativeLogoAdView(Context context, NativeAdData2 data, AdListener2 adListener2) {
        super(context, data, adListener2);
    }

    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public int defaultLogo() {
        return 0;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // With an empty URL the logo view keeps whatever the base view put there.
        if (!TextUtils.isEmpty(this.nativeAd.getLogoUrl())) {
            YYImageUtil.loadImage(getContext(), this.nativeAd.getLogoUrl(), this.logoView);
        }
        // Width wraps content (-2) and height is fixed at 11dp; adjustViewBounds lets the width
        // follow the image's aspect ratio.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, YYUtils.dp2px(11.0f));
        // 80 is Gravity.BOTTOM, so the logo sits in the bottom-end corner.
        layoutParams.gravity = GravityCompat.END | 80;
        layoutParams.setMarginEnd(0);
        this.logoView.setLayoutParams(layoutParams);
        this.logoView.setAdjustViewBounds(true);
    }
}
