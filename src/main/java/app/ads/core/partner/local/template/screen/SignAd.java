/*
 * Sign-in screen ad. It inflates the sign-in layout and asks the shared MixAdManager view factory
 * for a MixAdView built from the ad's media info. That view is centered in signRoot at its own
 * wrap-content width and height. Theme changes and appear events are forwarded to the created
 * view. Interaction registration passes rootView and the base click, creative and download lists
 * to the ad data. A null factory result leaves signRoot empty and makes those forwards do nothing.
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

public class SignAd<T extends NativeAdData2> extends BaseAdView<T> {

    /**
     * Container that onViewCreated fills with the mix view.
     */
    public FrameLayout signRoot;
    /**
     * Null when the factory fails, which is why the theme and appear methods check it first.
     */
    public MixAdView adView;

    public SignAd(Context context, T nativeAd, AdListener2 adListener2) {
        super(context, nativeAd, adListener2);
    }

    @Override
    public int layoutId() {
        return R.layout.yyad_local_screen_signin;
    }

    @Override
    public void onCreateView() {
        // signRoot has to be set before onViewCreated adds into it.
        signRoot = findViewById(R.id.ad_mix_screen_local_sign_root);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onViewCreated() {
        adView = MixAdManager.getInstance().getViewFactory().createView(rootView.getContext(), nativeAd.getMediaInfo());
        // An early return without a view; signRoot stays empty.
        if (adView == null) return;
        View videoView = adView.getView();
        // Even if getView returns null, adView is kept, so theme and appear calls still reach it.
        if (videoView != null) {
            // Both dimensions wrap content, so the mix view keeps its own size and sits centered
            // rather than stretched.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            signRoot.addView(videoView, params);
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
        // Registers rootView with the base click, creative and direct-download lists; the second
        // and third arguments are passed as null.
        nativeAd.registerViewForInteraction(rootView, null, null,
                clickList, creativeList, directDownloadList, adListener);
    }

    @Override
    public void updateTheme(int screenTheme) {
        // Theme changes are dropped when no mix view was created.
        if (adView != null) {
            adView.updateTheme(screenTheme);
        }
    }

    @Override
    public void viewWillAppear() {
        // After the base handling, onViewAppear is forwarded on every call, not just the first.
        super.viewWillAppear();
        if (adView != null) {
            adView.onViewAppear();
        }
    }
}
