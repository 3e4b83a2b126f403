/*
 * Loads an interstitial ad for site 63 when an activity is attached, shows the first result, and
 * after its exposure reports a finished ad to the server so the listener can be told a reward was
 * granted. attachActivity shows a loading dialog, builds a request with a time limit and asks the
 * manager to load. The load and error callbacks post to the handler, hide the dialog, and then
 * either show the ad or forward the error. The InsertListener callbacks switch the read-activity
 * hold flag and pass events on to handleListener.
 */
package ad.tab;

import android.app.Activity;
import android.content.Context;

import com.evveza.ad.api.AdApi;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.util.LoadingDialogUtil;

import java.util.List;

import app.ad.core.AppContext;
import app.ad.core.AbstractAdPresenter;
import app.ad.core.AdRequest;
import ad.core.AdData;
import ma.my.m0.ma.mh.insert.InsertAdInterface;
import ma.my.m0.ma.mh.insert.InsertListener;
import ad.core.listener.AdResponseHelper;
import ad.waterfall.AdSourceRegistry;
import ad.reader.hook.ReadActivityHook;
import app.insertscreen.InsertScreenManager;
import app.ad.core.report.AdEventReporter;

public class CoinRewardHandle extends AbstractAdPresenter<InsertAdInterface, CoinRewardListener> {
    public static final String TAG = "YYAdFloatCoinHandle";
    /**
     * Sent with the finish report when the ad is exposed; it stays null unless setExtraParams was
     * called first.
     */
    private String extraParams;
    /**
     * Request time limit given to the constructor; zero or below makes attachActivity fall back to
     * 2000.
     */
    private final int reqTime;

    public CoinRewardHandle(int bookId, int chapterId, int reqTime) {
        super(63, bookId, chapterId);
        this.reqTime = reqTime;
        // Gets the source for site 63 from the registry as an InsertScreenManager; attachActivity
        // loads through this manager.
        setManager(AdSourceRegistry.getInstance().getOrCreateSource(63, InsertScreenManager.class));
    }

    @Override
    public void onAdError2(int code, String message) {
        // Posts to the handler so hiding the dialog and notifying the listener run there rather
        // than on the reporting thread.
        YYHandler.getInstance().weakHandler.post(() -> showError(code, message));
    }

    private void showError(int errorCode, String errorMsg) {
        // Hides the loading dialog opened in attachActivity before the error goes to the listener.
        LoadingDialogUtil.hideLoading(this.activity, LoadingDialogUtil.REWARD_LOADING);
        if (null != handleListener) handleListener.onError(errorCode, errorMsg);
    }

    @Override
    public void onAdLoad(List<InsertAdInterface> responses) {
        YYHandler.getInstance().weakHandler.post(() -> showInsertAd(responses));
    }

    private void showInsertAd(List<InsertAdInterface> list) {
        // The dialog is hidden before the activity check, so it is dismissed even when the
        // activity is gone and the ad is dropped.
        LoadingDialogUtil.hideLoading(this.activity, LoadingDialogUtil.REWARD_LOADING);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()){
            return;
        }

        if (handleListener != null) {
            handleListener.onAdWillShow();
        }

        // Clears the hold flag before showing; onAdClose sets it to true, and exposure, click or
        // onResume clear it again.
        ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        //展示插页
        InsertAdInterface insertAdView = list.get(0);
        insertAdView.showInsert(activity, new InsertListener() {

            @Override
            public void onAdExposed(AdData data) {
                ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
                // Exposure, not close, triggers the finish report with the ad's cp value and the
                // stored extra parameters; onRewardGranted fires only if that report succeeds.
                requestAd(data.commonParams().getCp(), extraParams);

                if (handleListener != null)
                    handleListener.onAdExposed();
            }

            @Override
            public void onAdClick(AdData data) {
                ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
                if (null != handleListener) handleListener.onAdClick(data);
            }

            @Override
            public void onAdClose(AdData data) {
                // The hold flag stays set after close until a later exposure, click, show or
                // resume clears it.
                ReadActivityHook.setUnknownEvokeHoldInReadActivity(true);
                if (null != handleListener) handleListener.onAdClose();
            }

            @Override
            public void onAdError(int errorCode, String errorMsg) {
                if (null != handleListener) handleListener.onError(errorCode, errorMsg);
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
            public void onAdLoaded(AdData ad) {
                AdResponseHelper.defaultOnAdLoad(this, ad);
            }

            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.defaultOnAdCompleted(this);
            }
        });
    }

    /**
     * 上报广告完成信息
     */
    private void requestAd(String cp, String extraParams) {
        // Both the success and failure replies are posted to the handler before they reach
        // handleListener.
        AdApi.notifyVideoAdFinished(this.siteId, cp, extraParams, 0, new NewApiListener<Object>() {
            @Override
            public void onSuccess(Object response) {
                YYHandler.getInstance().weakHandler.post(() -> notifyRewardGranted());
            }

            @Override
            public void onFailure(int code, String message) {
                YYHandler.getInstance().weakHandler.post(() -> notifyError(code, message));
            }

            private void notifyError(int status, String message) {
                if (null != handleListener) handleListener.onError(status, message);
            }

            private void notifyRewardGranted() {
                if (null != handleListener) handleListener.onRewardGranted();
            }

        });
    }

    /**
     * Set this before the ad is exposed, because onAdExposed reads the field at that moment.
     */
    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        // The loading dialog is shown through a post; showInsertAd or showError hides it again.
        YYHandler.getInstance().weakHandler.post(
                () -> LoadingDialogUtil.showLoading(activity, LoadingDialogUtil.REWARD_LOADING,
                        AppContext.getLoadingStyle()));

        AdRequest adRequest = new AdRequest.Builder()
                .setSiteId(63)
                .setOriginId(63)
                .setReqTimeLimit(reqTime > 0 ? reqTime : 2000)
                .build();
        // The request is reported with its key and site before loading starts.
        AdEventReporter.reportRequest(adRequest.requestKey, adRequest.siteId);
        // loadNextRound runs before loadAds; passing this presenter as the callback routes results
        // to onAdLoad or onAdError2.
        this.manager.loadNextRound();
        this.manager.loadAds(activity, adRequest, false, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
    }

    /**
     * The preload, second close and finish hooks are empty for this presenter.
     */
    @Override
    public void onPreload(Context context) {
    }

    @Override
    public void onAdClose2(Context context, boolean preLoadConfig, boolean onlyRedirect) {
    }

    @Override
    public void onAdFinish() {
    }
}
