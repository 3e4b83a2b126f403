/*
 * Loads a native ad for a caller-chosen site through the BookShelfListManager source and renders
 * the first result as a banner view. attachActivity reports the request and starts loading with
 * this as the callback; onAdLoad builds the view against the attached activity, and
 * registerNativeAdView forwards its events to handleListener. onAdFinish reports an eCPM taken
 * from the manager's current slot config, and getAdIndex exposes that config's index.
 */
package ma.my.m0.mh.mb.nativead;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import ad.config.AdSlotConfig;
import ad.core.AdData;
import ad.core.listener.AdListener2;
import ad.core.listener.AdResponseHelper;
import ad.core.nativead.NativeAd2;
import app.ad.core.AbstractAdPresenter;
import app.ad.core.AdRequest;
import app.ad.core.interaction.InteractionAdListener;
import ad.waterfall.AdSourceRegistry;
import ad.banner.BannerAdView;
import ad.bookshelf.BookShelfListManager;
import app.ad.core.report.AdEventReporter;

public class ChapterNativeAdLoader extends AbstractAdPresenter<NativeAd2, InteractionAdListener> {
    public ChapterNativeAdLoader(int siteId, int bookId, int chapterId) {
        super(siteId, bookId, chapterId);
        setManager(AdSourceRegistry.getInstance().getOrCreateSource(siteId, BookShelfListManager.class));
        requestBuilder = new AdRequest.Builder().setSiteId(this.siteId).setBookId(this.bookId).setChapterId(this.chapterId).setOriginId(this.siteId).setExtra("");
    }

    @Override
    public void onPreload(Context context1) {
    }

    /**
     * Hands the view to onInteractionClick first; close reports the same view via
     * onInteractionShow, while load and request-failure events go to AdResponseHelper.
     */
    private void registerNativeAdView(BannerAdView adView) {
        handleListener.onInteractionClick(adView);
        adView.registerViewForInteraction(new AdListener2() {
            @Override
            public void onAdLoaded(AdData responseData) {
                AdResponseHelper.notifyAdLoaded(this, responseData);
            }

            @Override
            public void onAdExposed(AdData yyResponseData) {
                handleListener.onAdExposed();
            }

            @Override
            public void onAdClick(AdData yyResponseData) {
                handleListener.onAdClick(yyResponseData);
            }

            @Override
            public void onAdClose(AdData yyResponseData) {
                handleListener.onInteractionShow(adView);
            }

            @Override
            public void onAdError(int requestId, String error) {

                handleListener.onError(requestId, error);
            }

            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.notifyRequestFailed(this);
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
        });
    }

    @Override
    public void onAdError2(int requestId, String error) {
        handleListener.onError(requestId, error);
    }

    /**
     * eCPM comes from the first primary item, else the first backup item, of currentContentBean; a
     * missing manager or config, empty lists or a non-positive value all fall back to 3. Example:
     * no primary items and a backup eCPM of 0 give 3; a primary eCPM of 12 gives 12.
     */
    @Override
    public void onAdFinish() {
        int ecpm = 0;
        if (manager != null) {
            AdSlotConfig config = manager.currentContentBean;
            if (config != null) {
                if (config.content.primaryItems.size() > 0) {
                    ecpm = config.content.primaryItems.get(0).ecpm;
                } else if (config.content.backupItems.size() > 0) {
                    ecpm = config.content.backupItems.get(0).ecpm;
                }
            }
        }
        // 未取到有效值时默认为 3
        if (ecpm <= 0) {
            ecpm = 3;
        }
        handleListener.onInteractionProgress(ecpm);
    }

    @Override
    public void onAdClose2(Context context, boolean hasHandled, boolean hasLogged) {
    }

    @Override
    public void attachActivity(Activity mActivity) {
        super.attachActivity(mActivity);
        AdRequest adRequest = requestBuilder.build();
        AdEventReporter.report(adRequest.requestKey, adRequest.siteId);
        manager.loadAds(mActivity, adRequest, false, this);
    }

    /**
     * Expects a non-empty list; only the first ad is rendered.
     */
    @Override
    public void onAdLoad(List<NativeAd2> list) {
        list.get(0).createNativeView(activity, this::registerNativeAdView);
    }

    /**
     * Returns the current slot config's content index, or 0 when the manager holds no config.
     */
    public int getAdIndex() {
        AdSlotConfig config = manager.currentContentBean;
        if (config == null) {
            return 0;
        }
        return config.content.index;
    }

}
