/*
 * Mixed screen ad that hosts a MixAdView, built by the shared MixAdManager factory from the ad's
 * media info, inside the sign-in layout's signRoot, and adds touch handling around it.
 * prepareTouchViews reads the top eCPM from AdRewardController. If FullScreenAdLimiter allows full
 * screen for that value, it sets the ad's extra isFullAd to 2 and tags the mix view with it. It
 * then hands the mix view's full view to setTouchSpecificView. getTouchView and getIgnoredViews
 * read from mixView, so they return null and an empty list until onViewCreated has created it. The
 * appear event is forwarded at most once per instance.
 */
package app.ads.core.partner.local.template.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evveza.ad.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.core.base.model.listener.AdInteractionListener;
import app.ads.core.base.view.mix.BaseMixAdView;
import ad.core.listener.AdListener2;
import app.reader.cache.AdRewardController;
import ad.fullscreen.limit.FullScreenAdLimiter;
import ad.lib.core.adapter.api.item.NativeAdData2;
import app.ads.mix.widget.local.sign.MixAdManager;
import app.ads.mix.widget.local.sign.MixAdView;

public class MixScreenAd<T extends NativeAdData2> extends BaseMixAdView<T> {

    public FrameLayout signRoot;
    /**
     * Stays null if the factory returns null. The touch, ignore-list, theme and appear methods all
     * check for this.
     */
    public MixAdView mixView;

    /**
     * Becomes true on the first viewWillAppear and is never reset here. If mixView is still null
     * at that moment, the flag is set anyway, and a view created later is not notified.
     */
    public boolean appearHandled = false;

    public MixScreenAd(Context context, T nativeAd, AdListener2 adListener2) {
        super(context, nativeAd, adListener2);
    }

    @Override
    public int layoutId() {
        return R.layout.yyad_local_screen_signin;
    }

    @Override
    public void prepareTouchViews() {
        // Base touch preparation runs before the full-screen flag and the touch view are set here.
        super.prepareTouchViews();

        // The eCPM checked is the top value held by AdRewardController, not one read from this ad.
        int ecpm = AdRewardController.getInstance().getTopEcpm();
        // when full screen is allowed for this ecpm, flag the ad and tag its view accordingly
        if (FullScreenAdLimiter.getInstance().canShowFullScreen(ecpm)
                && nativeAd != null && mixView != null) {
            nativeAd.commonParams().getExtra().isFullAd = 2;
            View view = mixView.getView();
            if (view != null) {
                // The tag mirrors the value just stored in the ad's extra params, so anything
                // reading the view sees the same flag.
                view.setTag(R.id.tag_take_box_full_attr, nativeAd.commonParams().getExtra().isFullAd);
            }
        }

        // This runs whether or not full screen was allowed. If mixView is null, getTouchView
        // returns null and that null is passed on unchanged.
        View switchView = getTouchView();
        setTouchSpecificView(switchView);
    }

    @Override
    public View getTouchView() {
        if (mixView == null) return null;
        return mixView.getFullView();
    }

    @Override
    public List<View> getIgnoredViews() {
        // Returns a fresh empty list rather than null when there is no mix view, so callers can
        // always iterate it.
        if (mixView == null) return new ArrayList<>();
        return mixView.getIgnoreViews();
    }

    @Override
    public void onCreateView() {
        // onViewCreated adds the mix view into signRoot, so the lookup has to be done by then.
        signRoot = findViewById(R.id.ad_mix_screen_local_sign_root);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onViewCreated() {
        mixView = MixAdManager.getInstance().getViewFactory().createView(rootView.getContext(), nativeAd.getMediaInfo());
        // An early return leaves mixView null and signRoot empty.
        if (mixView == null) return;
        View videoView = mixView.getView();
        if (videoView != null) {
            // Full width, wrap-content height, centered in signRoot.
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
        // Registers rootView with the base click, creative and direct-download lists; the second
        // and third arguments are null.
        nativeAd.registerViewForInteraction(rootView, null, null,
                clickList, creativeList, directDownloadList, adListener);

    }

    @Override
    public void updateTheme(int screenTheme) {
        // Theme updates are ignored until a mix view exists.
        if (mixView != null) {
            mixView.updateTheme(screenTheme);
        }
    }

    @Override
    public void viewWillAppear() {
        super.viewWillAppear();
        // onViewAppear reaches the mix view only on the first call. Every later call runs just the
        // base handling.
        if (!appearHandled) {
            if (mixView != null) {
                mixView.onViewAppear();
            }
            appearHandled = true;
        }
    }
}
