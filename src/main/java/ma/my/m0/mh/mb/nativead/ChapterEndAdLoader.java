/*
 * Loads an interaction ad for a caller-chosen site through the BookShelfCoverManager source and
 * renders the first result as either a template feed view or a native banner view. attachActivity
 * reports the request and starts loading with this as the callback; onAdLoad picks the render path
 * by type. Once a view exists it is handed to handleListener.onInteractionClick and wired so
 * exposure, click, close and error events reach handleListener. Download-related callbacks are
 * left empty.
 */
package ma.my.m0.mh.mb.nativead;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import ad.core.AdData;
import ad.core.listener.AdListener2;
import ad.core.listener.AdResponseHelper;
import ad.core.nativead.NativeAd2;
import ad.core.drawad.TemplateAdListener;
import app.reader.ad.core.data.template.TemplateAdResponse;
import app.ad.core.AbstractAdPresenter;
import app.ad.core.AdRequest;
import app.ad.core.interaction.InteractionAdListener;
import ad.waterfall.AdSourceRegistry;
import ad.banner.BannerAdView;
import ad.core.drawad.TemplateAdView;
import ad.bookshelf.BookShelfCoverManager;
import app.ad.core.report.AdEventReporter;

public class ChapterEndAdLoader extends AbstractAdPresenter<AdData, InteractionAdListener> {
    /**
     * The given site id, book and chapter are fixed into the request builder here.
     */
    public ChapterEndAdLoader(int siteId, int bookId, int chapterId) {
        super(siteId, bookId, chapterId);
        setManager(AdSourceRegistry.getInstance().getOrCreateSource(siteId, BookShelfCoverManager.class));
        requestBuilder = new AdRequest.Builder().setSiteId(this.siteId).setBookId(this.bookId).setChapterId(this.chapterId).setOriginId(this.siteId).setExtra("");
    }

    @Override
    public void onPreload(Context mContext) {
    }

    /**
     * Both render methods build against the activity stored by attachActivity.
     */
    private void renderNativeAd(NativeAd2 nativeAdResponse) {
        nativeAdResponse.createNativeView(activity, this::registerAdView);
    }

    private void renderFeedAd(TemplateAdResponse feedAdResponse) {
        feedAdResponse.loadAdView(activity, this::registerFeedAdView);
    }

    /**
     * The view goes to handleListener.onInteractionClick before its interaction listener is
     * registered; a close event reports the same view through onInteractionShow.
     */
    private void registerAdView(BannerAdView adView) {
        handleListener.onInteractionClick(adView);
        adView.registerViewForInteraction(new AdListener2() {

            @Override
            public void onAdLoaded(AdData responseData) {
                // Load and request-failure events go to AdResponseHelper with this anonymous
                // listener, not to handleListener.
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

    /**
     * Same event mapping as registerAdView, applied to a template view through setListener.
     */
    private void registerFeedAdView(final TemplateAdView adView) {
        handleListener.onInteractionClick(adView);
        adView.setListener(new TemplateAdListener() {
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
     * Reports progress 0 on finish, whereas ChapterNativeAdLoader reports an eCPM value.
     */
    @Override
    public void onAdFinish() {
        handleListener.onInteractionProgress(0);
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
     * Expects a non-empty list and uses only its first item. The template check comes first, so an
     * object of both types is rendered as a feed view; any other type is ignored.
     */
    @Override
    public void onAdLoad(List<AdData> list) {
        AdData adData = list.get(0);
        if (adData instanceof TemplateAdResponse) {
            renderFeedAd((TemplateAdResponse) adData);
        } else if (adData instanceof NativeAd2) {
            renderNativeAd((NativeAd2) adData);
        }
    }


}
