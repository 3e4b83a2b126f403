package app.ad.sdk.vendor.baidu.render.data;

import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;

import ad.core.nativead.NativeAd2;

/**
 * A Baidu native ad as the Baidu views use it: besides the common native ad, the SDK's own
 * personalised parts (e-commerce card, coupon sticker, shake, flip page, coupon float), each
 * null when the SDK gives none.
 */
public interface BaiduNativeAdData extends NativeAd2 {

    /**
     * True when the SDK supports the extra (personalised) rendering for this ad.
     */
    boolean isExtraSupported();

    View renderECommerceView(NativeResponse.AdShakeViewListener adShakeViewListener);

    View renderShopCouponMagneticStickerView(int width, int height, NativeResponse.AdShakeViewListener adShakeViewListener);

    View renderShakeView(int width, int height, NativeResponse.AdShakeViewListener adShakeViewListener);

    View renderFlipPageView();

    View renderCouponFloatView(NativeResponse.AdShakeViewListener adShakeViewListener);
}
