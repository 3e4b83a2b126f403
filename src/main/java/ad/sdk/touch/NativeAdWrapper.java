/*
 * Presents an ad from another source (AdData) through the native ad interface without drawing
 * anything of its own. The constructor copies the inner ad's style, pricing and request id. When
 * the host says the slot is appearing, showPopup launches the inner ad in the host view's Activity
 * as a full screen, insert or reward ad, whichever type it is. Callbacks from that ad flow back
 * into the wrapper: clicks become onAdClick, exposures become onAdExposed, and closes become
 * handleClose. A failed request schedules autoClose 500 ms later. Lifecycle and bidding calls are
 * forwarded to the inner ad, and content getters return null, 0 or false. popupShown and closed
 * are one-shot guards, so repeated triggers show the popup once and report the close once.
 */
package ad.sdk.touch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.lrz.coroutine.Dispatcher;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;

import java.lang.ref.WeakReference;
import java.util.List;

import app.ad.core.AppContext;
import ad.core.AdData;
import ad.core.AdInfo;
import ad.core.listener.AdListener2;
import ad.core.listener.AdResponseHelper;
import ma.my.m0.ma.mh.fullscreen.FullScreenAdInterface;
import ma.my.m0.ma.mh.fullscreen.FullScreenListener;
import ma.my.m0.ma.mh.insert.InsertAdInterface;
import ma.my.m0.ma.mh.insert.InsertListener;
import ad.core.nativead.BaseNativeAd;
import app.ad.core.base.response.reward.RewardAdCallbacks;
import app.ad.core.reward.RewardAdListener;
import app.ad.core.base.response.reward.RewardAdResponse;
import app.ad.core.report.AdEventReporter;
import adsdk.bidding.BiddingReport;
import app.task.core.scheduler.TaskScheduler;

public class NativeAdWrapper extends BaseNativeAd<AdData, View> {
    /**
     * Set on the first real show attempt. showPopup can be reached both from viewWillAppear after
     * 800 ms and from viewAppear, and this flag makes the later call a no-op.
     */
    private boolean popupShown = false;

    public WeakReference<Activity> activityRef;
    /**
     * Once true, later close paths such as the inner close callback or autoClose no longer reach
     * the interaction listener.
     */
    public boolean closed = false;

    public NativeAdWrapper(AdData nativeAd) {
        // The wrapper gets a copy of the inner ad's slot rather than the slot itself, and that
        // copy is then flagged reserved below.
        super(nativeAd, nativeAd.commonParams().getSlot().copy());
        AdInfo adInfo = nativeAd.commonParams();
        // Style, material, behavior, cp, request id and ecpm come from the inner ad, so the
        // wrapper is ranked and reported with the inner ad's values.
        setStyle(adInfo.getAdStyle());
        setMaterial(adInfo.getMaterialType());
        setBehavior(adInfo.getBehavior());
        setCp(adInfo.getCp());
        setAdRequestId(adInfo.getAdRequestId());
        setEcpm(adInfo.getEcpm());
        this.nativeAdSlot.reserved = true;
    }

    /**
     * Static entry points used by the anonymous listeners in showPopup, which pass
     * NativeAdWrapper.this to reach the private handlers.
     */
    public static void notifyClosed(NativeAdWrapper wrapper) {
        wrapper.handleClose();
    }

    public static void notifyClicked(NativeAdWrapper wrapper) {
        wrapper.handleClick();
    }

    public static void notifyDismissed(NativeAdWrapper wrapper) {
        wrapper.scheduleAutoClose();
    }

    private void handleClose() {
        // Guard that makes closing idempotent. If autoClose and the inner onAdClose both run,
        // onAdClose reaches the listener only on the first call.
        if (closed) {
            return;
        }
        closed = true;
        // With no listener registered or no inner ad, the wrapper is still marked closed but
        // nothing is notified.
        if (this.interactionListener != null && this.nativeAd != null) {
            this.interactionListener.onAdClose(this.nativeAd);
        }
        activityRef = null;
    }

    private void scheduleAutoClose() {
        // Delays the close by 500 ms on the main dispatcher; autoClose then runs on the main
        // thread.
        TaskScheduler.runDelayed(Dispatcher.MAIN, this::autoClose, 500);
    }

    private void autoClose() {
        if (nativeAd != null) {
            // The inner ad is asked to close and gets closeType 2 before handleClose notifies the
            // host, so the close reason is already set when the host sees onAdClose.
            nativeAd.tryCloseAd();
            nativeAd.commonParams().getExtra().closeType = 2;
        }
        handleClose();
    }

    private void handleClick() {
        onAdClick();
    }

    // Shows the wrapped ad once, as full screen, insert or reward depending on its type
    private void showPopup() {
        // Only an existing inner ad not yet shown passes. The flags below are set before any type
        // check, so an inner ad of none of the three types is still marked as shown and never
        // tried again.
        if (this.nativeAd != null && !this.popupShown) {
            this.nativeAd.commonParams().getExtra().popupFlag = true;
            this.popupShown = true;
            this.nativeAd.commonParams().getExtra().virtualPopup = true;
            this.nativeAd.commonParams().getExtra().virtualShown = true;
            // sourceTag and, per branch, showScene are copied from the wrapper's params into the
            // inner ad so its events carry the host slot's values.
            this.nativeAd.commonParams().getExtra().sourceTag = commonParams().getExtra().sourceTag;
            AppContext.getInstance().markPopup(nativeAd);
            String message = "showPopView nativeAd: " + String.valueOf(this.nativeAd);
            // Needs registerViewForInteraction to have set the root view first, and that view's
            // context must be an Activity for the cast to work.
            Activity activity = (Activity) getAdView().rootViewParent.getContext();
            // Types are tested in order: full screen, then insert, then reward. Each branch marks
            // the ad as showing, reports the show, snapshots the dialog tracker, shows, then calls
            // collectNewViews.
            if (nativeAd instanceof FullScreenAdInterface) {
                nativeAd.commonParams().getExtra().showScene = commonParams().getExtra().showScene;
                AppContext.getInstance().markShowing(this.nativeAd);
                AdEventReporter.reportShow(this.nativeAd);
                ((FullScreenAdInterface) nativeAd).getDialogAdTracker().snapshotViews(this.nativeAd);
                ((FullScreenAdInterface) nativeAd).showFullScreen(activity, new FullScreenListener() {
                    @Override
                    public void onAdRequestFailed() {
                        // The failure goes through AdResponseHelper with this listener, then an
                        // auto close is queued so the host still gets onAdClose about 500 ms
                        // later.
                        AdResponseHelper.notifyRequestFailed(this);
                        NativeAdWrapper.notifyDismissed(NativeAdWrapper.this);
                    }

                    @Override
                    public void playCompletion() {

                    }

                    @Override
                    public void onAdClick(AdData response) {
                        NativeAdWrapper.notifyClicked(NativeAdWrapper.this);
                    }

                    @Override
                    public void onAdClose(AdData response) {
                        // closeType 2 is set here as in autoClose, so both close paths leave the
                        // same value before notifyClosed.
                        if (nativeAd != null) {
                            nativeAd.commonParams().getExtra().closeType = 2;
                        }
                        NativeAdWrapper.notifyClosed(NativeAdWrapper.this);
                    }

                    @Override
                    public void onAdExposed(AdData response) {
                        // Exposure of the popup is reported as exposure of the wrapper itself.
                        NativeAdWrapper.this.onAdExposed();
                    }

                    @Override
                    public void onAdLoaded(AdData adData) {
                        AdResponseHelper.notifyAdLoaded(this, adData);
                    }

                    @Override
                    public void onAdError(int code, String message) {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onStartDownload() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                ((FullScreenAdInterface) nativeAd).getDialogAdTracker().collectNewViews(this.nativeAd);
            } else if (nativeAd instanceof InsertAdInterface) {
                nativeAd.commonParams().getExtra().showScene = commonParams().getExtra().showScene;
                AppContext.getInstance().markShowing(this.nativeAd);
                AdEventReporter.reportShow(this.nativeAd);
                ((InsertAdInterface) nativeAd).getDialogAdTracker().snapshotViews(this.nativeAd);
                ((InsertAdInterface) nativeAd).showInsert(activity, new InsertListener() {
                    @Override
                    public void onAdRequestFailed() {
                        AdResponseHelper.notifyRequestFailed(this);
                        NativeAdWrapper.notifyDismissed(NativeAdWrapper.this);
                    }

                    @Override
                    public void onAdClick(AdData response) {
                        NativeAdWrapper.notifyClicked(NativeAdWrapper.this);
                    }

                    @Override
                    public void onAdClose(AdData response) {
                        if (nativeAd != null) {
                            nativeAd.commonParams().getExtra().closeType = 2;
                        }
                        NativeAdWrapper.notifyClosed(NativeAdWrapper.this);
                    }

                    @Override
                    public void onAdExposed(AdData response) {
                        NativeAdWrapper.this.onAdExposed();
                    }

                    @Override
                    public void onAdLoaded(AdData adData) {
                        AdResponseHelper.notifyAdLoaded(this, adData);
                    }

                    @Override
                    public void onAdError(int code, String message) {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onStartDownload() {

                    }
                });
                ((InsertAdInterface) nativeAd).getDialogAdTracker().collectNewViews(this.nativeAd);
            } else if (nativeAd instanceof RewardAdResponse) {
                nativeAd.commonParams().getExtra().showScene = commonParams().getExtra().showScene;
                AppContext.getInstance().markShowing(this.nativeAd);
                AdEventReporter.reportShow(this.nativeAd);
                ((RewardAdResponse) nativeAd).getDialogAdTracker().snapshotViews(this.nativeAd);
                ((RewardAdResponse) nativeAd).showReward(activity, new RewardAdListener() {
                    @Override
                    public void onAdRequestFailed() {
                        AdResponseHelper.notifyRequestFailed(this);
                        NativeAdWrapper.notifyDismissed(NativeAdWrapper.this);
                    }

                    @Override
                    public void onAdLoaded(AdData adData) {
                        AdResponseHelper.notifyAdLoaded(this, adData);
                    }

                    @Override
                    public void onAdExposed(AdData response) {
                        NativeAdWrapper.this.onAdExposed();
                    }

                    @Override
                    public void onAdClick(AdData response) {
                        NativeAdWrapper.notifyClicked(NativeAdWrapper.this);
                    }

                    @Override
                    public void onAdClose(AdData response) {
                        if (nativeAd != null) {
                            nativeAd.commonParams().getExtra().closeType = 2;
                        }
                        NativeAdWrapper.notifyClosed(NativeAdWrapper.this);
                    }

                    @Override
                    public void onAdError(int code, String message) {}


                    @Override
                    public void onVideoError(int code, String message) {}

                    @Override
                    public void onStartDownload() {

                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public void onReward() {}

                    @Override
                    public void onVideoCompleted() {
                        RewardAdCallbacks.notifyVideoCompleted(this);
                    }
                });
                ((RewardAdResponse) nativeAd).getDialogAdTracker().collectNewViews(this.nativeAd);
            }
        }
    }

    /**
     * Estimates the navigation bar size as the gap between the real display size and the usable
     * size. On a 1080x2400 screen with 1080x2280 usable, it returns 2400-2280 = 120. In landscape
     * with 2400x1080 real and 2280x1080 usable, the height gap is 0, so it returns the width gap
     * of 120.
     */
    public int getNavBarHeight(Context context) {
        WindowManager wm;
        if (context instanceof Activity) {
            wm = ((Activity) context).getWindowManager();
        } else {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        // No WindowManager, for instance from getSystemService on a context without one, yields 0.
        if (wm == null) {
            return 0;
        }
        Display display = wm.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        // Below API 17 the real metrics stay zero, so both gaps come out negative and the method
        // returns 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(realDisplayMetrics);
        }
        int heightPixelsRaw = realDisplayMetrics.heightPixels;
        int widthPixelsRaw = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;

        int heightDiff = heightPixelsRaw - heightPixels;
        if (heightDiff > 0) {
            return heightPixelsRaw - heightPixels;
        } else {
            int widthDiff = widthPixelsRaw - widthPixels;
            // Clamped so a negative width gap reads as no bar.
            return Math.max(widthDiff, 0);
        }
    }

    @Override
    public void registerViewForInteraction(View rootViewParent, View pendantView, View closeView, List<View> clickViews, List<View> triggerViews, List<View> realTriggerViews, AdListener2 interactionListener) {
        // Stores the views and listener in the base class; showPopup later reads rootViewParent
        // from there to find the Activity.
        super.registerViewForInteraction(rootViewParent, pendantView, closeView, clickViews, triggerViews, realTriggerViews, interactionListener);
    }

    @Override
    public void viewAppear() {
        if (nativeAd != null) {
            nativeAd.viewAppear();
        }
        // Shows immediately on appear. The 800 ms call queued by viewWillAppear then finds
        // popupShown already set.
        showPopup();
    }

    @Override
    public void viewDisappear() {
        if (nativeAd != null) {
            nativeAd.viewDisappear();
        }
    }

    @Override
    public boolean isValid() {
        if (nativeAd == null) {
            return false;
        } else {
            return nativeAd.isValid();
        }
    }

    @Override
    public void viewWillAppear(View view) {
        if (nativeAd != null) {
            nativeAd.viewWillAppear(view);
            nativeAd.commonParams().getExtra().appearTag = commonParams().getExtra().appearTag;
            // A bidPrice of 0 counts as no bid, so the inner ad keeps its own bidPrice and
            // realEcpm. Any non-zero price overwrites both with the wrapper's values.
            if(commonParams().getExtra().bidPrice != 0) {
                nativeAd.commonParams().getExtra().bidPrice = commonParams().getExtra().bidPrice;
                nativeAd.commonParams().setRealEcpm(commonParams().getRealEcpm());
            }
        }
        // Queued whether or not an inner ad exists. showPopup itself checks nativeAd and
        // popupShown when it runs 800 ms later on the main thread.
        TaskScheduler.runDelayed(Dispatcher.MAIN, this::showPopup, 800);
    }

    @Override
    public void viewWillDisappear() {
        if (nativeAd != null) {
            nativeAd.viewWillDisappear();
        }
    }

    @Override
    public void destroy() {
        // The inner ad is destroyed before the base class tears down the wrapper.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public View getNativeView(Context context) {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public String getPendantUrl() {
        return null;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public View getLogoView() {
        return null;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public int getWindEcpm() {
        if (nativeAd == null) {
            return 0;
        } else {
            return nativeAd.commonParams().getWindEcpm();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void biddingSuccess(int ecpm) {
        if (nativeAd != null) {
            nativeAd.biddingSuccess(ecpm);
        }
    }

    @Override
    public void biddingFail(int winEcpm, int lossReason, String adnId, BiddingReport biddingReportBean) {
        if (nativeAd != null) {
            nativeAd.biddingFail(winEcpm, lossReason, adnId, biddingReportBean);
        }
    }

    @Override
    public boolean isSupportMulti() {
        return false;
    }

    @Override
    public boolean isSupportFUC() {
        return false;
    }

    @Override
    public boolean isSupportReserved() {
        return false;
    }

    @Override
    public boolean isSupportShake() {
        return false;
    }

    @Override
    public String buttonStr() {
        return null;
    }
}
