/*
 * Loads a floating ad for a given site when an activity is attached, then either opens it at once
 * or renders it as a native view in a container the listener supplies. The constructor prepares a
 * request builder from site, book and chapter. attachActivity builds the request, reports it and
 * starts loading with this presenter as the callback. With openImmediately set, onAdLoad binds the
 * first ad to the activity and marks a reward pending, which onResume delivers once and then
 * clears. Otherwise the native view replaces the container's contents and its events go on to
 * handleListener.
 */
package ad.tab;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import app.ad.core.AbstractAdPresenter;
import app.ad.core.AdRequest;
import app.ad.core.reward.RewardAdListener;
import ad.core.AdData;
import ad.core.listener.AdResponseHelper;
import app.ad.sdk.core.ads.feed.NativeAdListener;
import ma.my.m0.ma.mh.nativead.ActivityAdListener;
import ad.waterfall.AdSourceRegistry;
import app.ad.banner.BaseBannerView;
import ad.floating.pool.PersonFloatingManager;
import app.ad.core.report.AdEventReporter;
import app.view.monitor.ViewRemoveMonitor;

public class PopupAd extends AbstractAdPresenter<ActivityAdListener, RewardAdListener> {
    /**
     * Applied to the native view after it is added, so set it before the ad loads.
     */
    public int theme;
    public final String TAG = "PersonalFloatingHandle";

    /**
     * Set when an ad is opened immediately; onResume turns it into one onReward call.
     */
    public boolean rewardPending = false;
    /**
     * Chooses between binding the ad to the activity and rendering a native view; onAdLoad reads
     * it.
     */
    public boolean openImmediately = false;

    public PopupAd(int siteId, int bookId, int chapterId) {
        super(siteId, bookId, chapterId);
        setManager(AdSourceRegistry.getInstance().getOrCreateSource(siteId, PersonFloatingManager.class));
        requestBuilder = new AdRequest.Builder()
                .setSiteId(this.siteId)
                .setBookId(this.bookId)
                .setChapterId(this.chapterId)
                .setOriginId(this.siteId)
                .setExtra("");
    }

    @Override
    public void onAdError2(int code, String message) {
        // Errors go straight to handleListener without a post, so a listener must be set before
        // loading.
        handleListener.onError(code, message);
    }

    @Override
    public void onAdFinish() {
        // Finishing the ad tells the listener a reward is ready.
        handleListener.onRewardReady();
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        AdRequest adRequest = requestBuilder.build();
        AdEventReporter.reportRequest(adRequest.requestKey, adRequest.siteId);
        manager.loadNextRound();
        manager.loadAds(activity, adRequest, false, this);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: an immediately opened ad sets rewardPending, the next resume fires onReward
        // once and clears the flag, and later resumes do nothing.
        if (rewardPending) {
            handleListener.onReward();
            rewardPending = false;
        }
    }

    @Override
    public void onAdLoad(List<ActivityAdListener> responses) {
        // Only the first ad in the list is used.
        ActivityAdListener activityAd = responses.get(0);
        if (openImmediately) {
            rewardPending = true;
            activityAd.bindActivity(activity);
        } else {
            activityAd.createNativeView(activity, bannerAdView -> {
                showNativeAd(bannerAdView);
            });
        }
    }

    private void showNativeAd(BaseBannerView<?> response) {
        handleListener.onAdWillShow();
        // The container is fetched from the listener on each show, and its existing children are
        // removed so only this ad remains.
        ViewGroup container = handleListener.getAdContainer();
        // Records the coming removal with the view-removal monitor before it happens.
        ViewRemoveMonitor.reportRemoveOffMainThread(container,
                "com.evveza.ad.reader.handle.floating.YYFloatingHandle#lambda$onAdLoad$0(Lcom/evveza/ad/base/view/single/YYNativeViewSingle;)V:93 -> android.view.ViewGroup#removeAllViews()V");
        container.removeAllViews();
        response.addToParent(container);
        // The theme is applied after the view is attached to the container.
        response.updateTheme(theme);
        // Passes exposure, click, close and error on to handleListener; the download hooks are
        // left empty.
        response.registerViewForInteraction(new NativeAdListener() {
            @Override
            public void onAdExposed(AdData data) {
                handleListener.onAdExposed();
            }

            @Override
            public void onAdClick(AdData data) {
                handleListener.onAdClick(data);
            }

            @Override
            public void onAdClose(AdData data) {
                handleListener.onAdClose();
            }

            @Override
            public void onAdError(int errorCode, String errorMsg) {
                handleListener.onError(errorCode, errorMsg);
            }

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
            public void onAdLoad(AdData ad) {
                AdResponseHelper.defaultOnAdLoad(this, ad);
            }

            @Override
            public void onAdCompleted() {
                AdResponseHelper.defaultOnAdCompleted(this);
            }
        });
    }

    /**
     * onAdLoad reads this flag, so it must be set before the ad finishes loading.
     */
    public void setOpenImmediately(boolean immOpenAd) {
        this.openImmediately = immOpenAd;
    }

    @Override
    public void onPreload(Context context) {

    }

    @Override
    public void onAdClose2(Context context, boolean preLoadConfig, boolean onlyRedirect) {
    }
}
