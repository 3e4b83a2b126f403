/*
 * Inflates a placeholder layout for a native ad, blocks touches on its root while the ad's extra
 * settings mark it not clickable, and registers the root plus the inherited click, creative and
 * direct-download lists with the ad.
 */
package ad.mix.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.evveza.ad.R;

import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;
import app.ad.core.listener.AdViewListener;
import app.ad.view.touch.BaseAdView;

public class InsertPlaceholderView extends BaseAdView<NativeAd2> {

    public InsertPlaceholderView(Context context, NativeAd2 nativeAd, AdViewListener listener) {
        super(context, nativeAd, listener);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_insert_placeholder_view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreateView() {
        rootView.setOnTouchListener((v, event) -> shouldBlockTouch(v, event));
    }

    @Override
    public int defaultLogo() {
        return 0;
    }

    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public void onViewCreated() {
    }


    @Override
    public void registerViewForInteraction(AdListener2 adListener2) {
        // Both optional view slots are null here, so only rootView and the lists go to the ad;
        // setContext runs after registration.
        nativeAd.registerViewForInteraction(rootView,
                null, null,
                clickList, creativeList, directDownloadList, adListener2);
        nativeAd.setContext(getContext());
    }

    @Override
    public void updateTheme(int theme) {

    }

    // Consumes the touch unless the ad allows clicks.
    private boolean shouldBlockTouch(View v, MotionEvent event) {
        boolean blocked = false;
        // Returning true stops rootView's own touch and click handling; with a null ad the touch
        // is never blocked.
        if (nativeAd != null && !nativeAd.commonParams().getExtra().isClickable) {
            blocked = true;
        }
        return blocked;
    }
}
