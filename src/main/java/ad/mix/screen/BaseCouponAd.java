package ad.mix.screen;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evveza.ad.R;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;

import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;

/**
 * Half-screen coupon cell: the vertical dual screen cell with its coupon group shown, so a
 * subclass only adds the coupon view.
 */
public abstract class BaseCouponAd<T extends NativeAd2> extends ScreenDualVerticalView<T> {

    /**
     * The detail line of the cell, and the Honor download button that takes its place for Honor
     * download ads.
     */
    public TextView detailView;
    public HnDownloadButton detailHonor;

    public BaseCouponAd(Context context, T nativeAd, AdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        detailView = findViewById(R.id.ad_mix_screen_dual_vertical_detail);
        detailHonor = findViewById(R.id.ad_mix_screen_dual_vertical_detail_honor);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        couponGroup.setVisibility(View.VISIBLE);
    }
}
