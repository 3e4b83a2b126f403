/*
 * Sizes a splash ad's root view in onCreateView according to the ad's layout code. Layout 101
 * keeps the layout's own size with square corners, and 408 becomes a centered card at 90% by 85%
 * of the screen. Any other code stretches to about five sixths of the screen height when that is
 * tall enough. finishAndJump starts the next activity before finishing the current one.
 */
package app.ad.render.mixsplash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.evveza.ad.R;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.util.Util;

import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.splash.BaseSplashView;
import app.ad.sdk.core.view.splash.SplashViewListener;

public class MixSplashAdView<T extends SplashNativeAd> extends BaseSplashView<T> {

    public MixSplashAdView(Context context, T ad, SplashViewListener listener) {
        super(context, ad, listener);
    }

    @Override
    public void finishAndJump(Intent intent, Activity activity) {
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public int layoutId() {
        return R.layout.yyad_splash_mix;
    }

    @Override
    public void onCreateView() {
        if (nativeAd.getLayout() == 101) {
            // The root is cast to CardView here and below, so the yyad_splash_mix layout needs a
            // CardView root for these layout codes.
            CardView cardView = (CardView)rootView;
            cardView.setRadius(0);
            return;
        }
        int height = YYScreenUtil.getHeight(getContext());
        int width = YYScreenUtil.getWidth(getContext());
        int msgBarHeight = YYUtils.dp2px(60);

        if (nativeAd.getLayout() == 408) {
            // On a 1080 by 2340 screen this gives a 972 by 1989 pixel root.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(width * 0.9f), (int) (height * 0.85f));
            params.gravity = Gravity.CENTER;
            rootView.setLayoutParams(params);
            return;
        }

        CardView cardView = (CardView)rootView;
        cardView.setRadius(0);

        // Casting getContext() to Activity requires that the view is built with an Activity
        // context.
        int statusBarHeight = Util.App.isStatusBarVisible((Activity) getContext()) ? Util.App.getStatusBarHeight() : 0;
        // Example: height 2340 plus a visible 80px status bar gives 2420 * 0.833333, truncated to
        // 2016.
        int childHeight = (int) ((height + statusBarHeight) * 0.833333f);
        if (childHeight <  height * 0.75f) {
            return;
        }
        // If either check fails, the root keeps the height from its layout; at density 3 the 400dp
        // floor is 1200px, which 2016 clears.
        if (childHeight < YYUtils.dp2px(getContext(), 400)) {
            return;
        }

        viewHeight = childHeight;
        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight));
    }

    @Override
    public void onViewCreated() {

    }
}
