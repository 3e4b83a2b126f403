/*
 * VIP screen ad. It inflates the VIP layout, gets a MixAdView from the shared MixAdManager factory
 * using the ad's media info, and centers its view in vipRoot at full width with wrap-content
 * height. Theme changes and appear events are forwarded to that view. Interaction registration
 * hands rootView and the base click, creative and direct-download lists to the ad data. If the
 * factory returns null, vipRoot stays empty and the forwards do nothing.
 */
package app.ads.core.partner.local.template.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evveza.ad.R;

import app.ads.core.base.model.listener.AdInteractionListener;
import ad.core.listener.AdListener2;
import app.ad.view.touch.BaseAdView;
import ad.lib.core.adapter.api.item.NativeAdData2;
import app.ads.mix.widget.local.sign.MixAdManager;
import app.ads.mix.widget.local.sign.MixAdView;

public class VipAd<T extends NativeAdData2> extends BaseAdView<T> {

    /**
     * Container from the VIP layout; onViewCreated adds the mix view here.
     */
    public FrameLayout vipRoot;
    /**
     * Left null when the factory cannot build a view. Each later use checks for that.
     */
    public MixAdView adView;

    public VipAd(Context context, T nativeAd, AdListener2 adListener2) {
        super(context, nativeAd, adListener2);
    }

    @Override
    public int layoutId() {
        return R.layout.yyad_local_screen_vip;
    }

    @Override
    public void onCreateView() {
        // onViewCreated adds into vipRoot, so this lookup has to be done first.
        vipRoot = findViewById(R.id.ad_mix_screen_local_vip_root);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onViewCreated() {
        adView = MixAdManager.getInstance().getViewFactory().createView(rootView.getContext(), nativeAd.getMediaInfo());
        // With no view from the factory, nothing is attached.
        if (adView == null) return;
        View videoView = adView.getView();
        // A null getView skips attaching, but adView still receives theme and appear calls.
        if (videoView != null) {
            // Full width with wrap-content height, centered inside vipRoot.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            vipRoot.addView(videoView, params);
        }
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
    public void registerViewForInteraction(AdListener2 adListener) {
        // Registers rootView and the click, creative and direct-download lists; the two middle
        // arguments are null.
        nativeAd.registerViewForInteraction(rootView, null, null,
                clickList, creativeList, directDownloadList, adListener);

    }

    @Override
    public void updateTheme(int screenTheme) {
        // Theme changes are ignored until a mix view exists.
        if (adView != null) {
            adView.updateTheme(screenTheme);
        }
    }

    @Override
    public void viewWillAppear() {
        // The base appearance runs first. After that, onViewAppear is forwarded each time, with no
        // once-only guard.
        super.viewWillAppear();
        if (adView != null) {
            adView.onViewAppear();
        }
    }
}
