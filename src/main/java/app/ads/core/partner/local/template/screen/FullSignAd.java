/*
 * Full-width sign-in screen ad. It inflates the sign-in layout and asks the shared MixAdManager
 * view factory for a MixAdView built from the ad's media info. That view is centered in signRoot,
 * stretched to full width with wrap-content height. Theme changes and appear events are passed on
 * to the created view. Interaction registration hands rootView and the base click, creative and
 * download lists to the ad data. If the factory returns null, nothing is added, and the theme and
 * appear forwards do nothing.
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

public class FullSignAd<T extends NativeAdData2> extends BaseAdView<T> {

    /**
     * Container looked up in onCreateView; onViewCreated adds the mix view into it.
     */
    public FrameLayout signRoot;
    /**
     * This stays null when the factory cannot build a view, which is why every later use checks
     * for null.
     */
    public MixAdView adView;

    public FullSignAd(Context context, T nativeAd, AdListener2 adListener2) {
        super(context, nativeAd, adListener2);
    }

    @Override
    public int layoutId() {
        return R.layout.yyad_local_screen_signin;
    }

    @Override
    public void onCreateView() {
        // onViewCreated adds into signRoot, so this lookup has to have happened by then.
        signRoot = findViewById(R.id.ad_mix_screen_local_sign_root);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onViewCreated() {
        adView = MixAdManager.getInstance().getViewFactory().createView(rootView.getContext(), nativeAd.getMediaInfo());
        // With no view, the method returns early and signRoot stays empty.
        if (adView == null) return;
        View videoView = adView.getView();
        // A MixAdView can exist while getView returns null; then nothing is attached, but theme
        // and appear calls still reach adView.
        if (videoView != null) {
            // MATCH_PARENT width and WRAP_CONTENT height, centered, so the mix view spans the
            // container and sizes its own height.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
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
        // Registers rootView together with the base click, creative and direct-download lists. The
        // second and third arguments are passed as null.
        nativeAd.registerViewForInteraction(rootView, null, null,
                clickList, creativeList, directDownloadList, adListener);

    }

    @Override
    public void updateTheme(int screenTheme) {
        // Without a created view, theme changes are dropped.
        if (adView != null) {
            adView.updateTheme(screenTheme);
        }
    }

    @Override
    public void viewWillAppear() {
        // The base appearance handling runs first. After that, onViewAppear is forwarded on every
        // call, because there is no once-only guard.
        super.viewWillAppear();
        if (adView != null) {
            adView.onViewAppear();
        }
    }

}
