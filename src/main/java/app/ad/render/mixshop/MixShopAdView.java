/*
 * Fills the welfare-shop layout with a view the ad supplies itself, instead of binding individual
 * fields. onViewCreated attaches that view and fills clickList. registerViewForInteraction depends
 * on that list, so it must run after onViewCreated.
 */
package app.ad.render.mixshop;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.evveza.ad.R;

import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;
import app.ad.banner.BaseBannerView;

public abstract class MixShopAdView<T extends NativeAd2> extends BaseBannerView<T> {

    public MixShopAdView(Context context, T nativeAd, AdListener2 listener) {
        super(context, nativeAd, listener);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_welfare_shop;
    }

    @Override
    public void onCreateView() {
    }

    @Override
    public void onViewCreated() {
        // Only a FrameLayout root can host the ad view; any other root leaves clickList empty, and
        // registerViewForInteraction then skips registration.
        if (!(rootView instanceof FrameLayout)) {
            return;
        }
        View adView = nativeAd.getView(getContext());
        if (adView != null) {
            ((FrameLayout) rootView).addView(adView);
            clickList.add(rootView);
        } else {
            // Marks the ad's extra data so that code reading commonParams can tell no view was
            // produced.
            nativeAd.commonParams().getExtra().viewUnavailable = true;
        }
    }

    /**
     * 当换肤的时候，可以在这里重新设置样式
     */
    @Override
    public void updateTheme(int theme) {

    }


    @Override
    public void registerViewForInteraction(AdListener2 adInteractListener) {
        if (clickList.isEmpty()) {
            return;
        }
        nativeAd.registerViewForInteraction(rootView, null,
                null, clickList,
                creativeList, directDownloadList, adInteractListener);
    }
}
