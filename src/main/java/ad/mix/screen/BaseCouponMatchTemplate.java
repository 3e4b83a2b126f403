package ad.mix.screen;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.evveza.ad.R;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;

import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;

/**
 * Half-screen cell whose coupon group (couponMatchGroup) stays as laid out until a subclass puts a
 * matching coupon into it and shows it.
 */
public abstract class BaseCouponMatchTemplate<T extends NativeAd2> extends ScreenDualVerticalView<T> {

    public FrameLayout couponMatchGroup;
    /**
     * The pendant image of the cell (the same view as pendantView).
     */
    public AppCompatImageView adPendant;

    /**
     * The action button of the cell, and the Honor download button that takes its place for Honor
     * download ads.
     */
    public TextView buttonStrView;
    public HnDownloadButton buttonHonor;

    public BaseCouponMatchTemplate(Context context, T nativeAd, AdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        couponMatchGroup = couponGroup;
        adPendant = pendantView;
        buttonStrView = findViewById(R.id.ad_mix_screen_dual_vertical_button);
        buttonHonor = findViewById(R.id.ad_mix_screen_dual_vertical_button_honor);
    }
}
