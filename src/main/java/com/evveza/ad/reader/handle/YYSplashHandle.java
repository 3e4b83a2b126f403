/*
 * Runs the splash ad for the splash site. loadAd asks its own YYSplashManager for an ad; on
 * success the response is turned into a view, placed in the container the listener provides, and
 * shown, with its events forwarded to the listener. The created view is kept, so pause and resume
 * reach it. Destroy hands cleanup to the manager, and splashFinish delegates to it as well.
 */
package com.evveza.ad.reader.handle;

import android.app.Activity;
import android.content.Intent;

import com.evveza.ad.base.v2.handle.YYHandle;
import com.evveza.ad.base.v2.handle.YYHandleListener;
import com.evveza.ad.base.v2.handle.YYHandleSlot;
import com.evveza.ad.base.v2.response.base.render.YYRenderResponse;
import com.evveza.ad.base.v2.response.splash.YYSplashInteractionListener;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.view.splash.YYNativeViewSplash;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.reader.manager.YYSplashManager;

/**
 * Handle for site 1 with a YYSplashManager. It loads the splash through the manager and shows it
 * in the container the page gives (findParent), passing the ad's events on to the page.
 */
public class YYSplashHandle extends YYHandle<YYSplashManager, YYRenderResponse, YYHandleListener>{
    /**
     * Null until the view callback in onAdLoad runs, and null again after onDestroy; the lifecycle
     * methods check for that.
     */
    YYNativeViewSplash splashView;

    public YYSplashHandle() {
        super(AdSite.splash);
        setManager(new YYSplashManager());
    }

    @Override
    public void loadAd(Activity activity) {
        // The slot carries only the site id; no origin id is set, unlike the pop handles.
        manager.loadAd(activity, new YYHandleSlot.Builder().setSiteId(siteId).build(), this);
    }

    @Override
    public void noAdLoad() {
        // A missing ad reaches the page as an error with code 0 and the message "no ad".
        handleListener.onError(0, "no ad");
    }

    @Override
    public void onAdLoad(YYRenderResponse response) {
        // The splash manager only hands on splash responses; the view goes into the page's
        // container and the ad's events go on to the page.
        YYSplashResponse splash = (YYSplashResponse) response;
        // The view is delivered through a callback. Inside it, the order is: attach to the parent,
        // announce onAdWillShow with the cp and layout, call viewWillShow, then start showing with
        // the interaction listener.
        splash.createSplashView(manager.context, null, view -> {
            splashView = view;
            // findParent must return a usable container by the time the view arrives.
            view.addViewToParent(handleListener.findParent());
            handleListener.onAdWillShow(splash.commonParams().getCp(), splash.getLayout());
            view.viewWillShow();
            view.showSplashWithInteraction(new YYSplashInteractionListener() {
                @Override
                public void onAdError(int code, String msg) {
                    handleListener.onError(code, msg);
                }

                @Override
                public void onAdClick() {
                    handleListener.onAdClick();
                }

                // Download-related events are not passed on to the page.
                @Override
                public void onDownloadTipsDialogShow() {
                }

                @Override
                public void onStartDownload() {
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                }

                @Override
                public void onAdExposed() {
                    handleListener.onAdExposed(splash.getLayout());
                }

                @Override
                public void onAdClose() {
                    // The page always gets "close" as the reason, whatever caused the close.
                    handleListener.onAdClose("close");
                }
            });
        });
    }

    @Override
    public void redirectManager() {

    }

    @Override
    public void onPause() {
        // Before the view exists, pause and resume are ignored.
        if (splashView != null) {
            splashView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (splashView != null) {
            splashView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // The manager destroys the shown response.
        splashView = null;
        manager.onDestroy();
    }

    /**
     * Left wholly to the manager; the handle adds nothing to the activity or intent.
     */
    public void splashFinish(Activity activity, Intent intent) {
        manager.splashFinish(activity, intent);
    }
}
