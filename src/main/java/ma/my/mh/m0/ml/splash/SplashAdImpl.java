/*
 * Shows a splash ad inside a caller's container. showSplash attaches the listener and posts the
 * view work to the main dispatcher. There an ApiSplashView for the native ad is created, wired to
 * this ad and added at full size. The view's callbacks turn slide-ups into clicks, drive the shake
 * sensor, and pass countdown and close events to the listener given to showSplash. finish turns
 * shake detection off and unregisters the sensor.
 */
package ma.my.mh.m0.ml.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.lrz.coroutine.Dispatcher;
import com.evveza.thirdparty.api.response.view.splash.ApiSplashView;

import app.ad.filter.AdResponseFilter;
import app.nativead.NativeAd2;
import ad.render.api.AdRenderView;
import app.task.core.scheduler.TaskScheduler;

public abstract class SplashAdImpl extends AdRenderView<SplashAdListener> implements SplashAd2 {

    @Override
    public void performClick(Activity activity, int behavior, boolean downOnDirectView, boolean upOnDirectView) {
        super.performClick(activity, behavior, downOnDirectView, upOnDirectView);
        setShakeEnabled(false);
    }

    public ApiSplashView createSplashView(Context context) {
        ApiSplashView splashView = new ApiSplashView(context, null);
        splashView.setNativeAd(nativeAd);
        return splashView;
    }

    @Override
    public void showSplash(ViewGroup container, SplashAdListener l) {
        attachListener(l);

        // The container's context must be an Activity, otherwise this cast throws before anything
        // is posted.
        Activity activity = (Activity) container.getContext();
        TaskScheduler.post(Dispatcher.MAIN, () ->
                addSplashView(activity, l, container));
    }

    private void addSplashView(Activity activity, SplashAdListener l, ViewGroup container) {
        ApiSplashView splashView = createSplashView(activity);
        addClickViews(splashView.getClickList(), 1);

        splashView.setStateListener(new ApiSplashView.SplashListener() {
            @Override
            public void onSlideUp(Activity activity, float downX, float downY) {
                // The single slide-up point serves as both the down and the up position for the
                // click.
                SplashAdImpl.this.downX = downX;
                SplashAdImpl.this.downY = downY;
                SplashAdImpl.this.upX = downX;
                SplashAdImpl.this.upY = downY;

                nativeAd.handleClick(activity, nativeAd.getBehavior(), false, false);
                if (l != null)
                    l.onAdClick();
            }

            @Override
            public void onCountdown(int remainTime) {
                // 通知调用者
                if (l != null)
                    l.onCountDown(remainTime);
            }

            @Override
            public void startShake() {
                registerShakeSensor(activity);
            }

            @Override
            public void stopShake() {
                unregisterSensor();
            }

            @Override
            public void onAdClose() {
                // The ad is closed before the listener hears onAdClose.
                closeAd();
                if (l != null)
                    l.onAdClose();
            }

            @Override
            public int getInteractionType() {
                return triggerMode;
            }

            @Override
            public float getShakeValue() {
                return shakeSensitivity;
            }
        });

        // The view is bound and added before the impression is recorded, and shake detection is
        // turned on only once the view is in the container.
        bindView(splashView, splashView.creativeViews);
        container.addView(splashView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recordImpression(splashView);
        setShakeEnabled(true);
    }

    @Override
    public boolean isInvalid() {
        NativeAd2 nativeAd = this.nativeAd;
        // A missing native ad counts as invalid without consulting AdResponseFilter.
        if (nativeAd == null)
            return true;

        return AdResponseFilter.isInvalid(nativeAd);
    }

    @Override
    public void finish() {
        setShakeEnabled(false);
        unregisterSensor();
    }
}
