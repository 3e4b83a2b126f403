package ad.mix.sdk.partner.adapter.render.banner;

import android.content.Context;
import android.view.View;

import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;
import app.ad.banner.MixBannerNormalView;

/**
 * Compact banner of the native renderers: the mix banner layout without the description line
 * and the app-info row, so only image, title, logo and button remain.
 */
public abstract class BaseNativeAdCompactView<T extends NativeAd2> extends MixBannerNormalView<T> {

    public BaseNativeAdCompactView(Context context, T nativeAd, AdListener2 listener) {
        super(context, nativeAd, listener);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        descView.setVisibility(View.GONE);
        appInfoGroup.setVisibility(View.GONE);
    }
}
