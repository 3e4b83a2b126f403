/*
 * Loads native ads for a site, book and chapter through a WelfareSignInAdManager source and shows
 * the first result in the host container. attachActivity builds a request from the builder made in
 * the constructor, reports it, and starts the load. onAdLoad posts rendering to the shared
 * handler, and the created view is attached to handleListener's container with click, error and
 * exposure forwarded. handleListener is used without null checks, so it must be set before
 * results, views or errors arrive.
 */
package ad.sdk.core.launch.loader.nativead;

import android.app.Activity;
import android.content.Context;

import com.evveza.common.YYHandler;

import java.util.List;

import ad.waterfall.AdSourceRegistry;
import app.ad.core.AbstractAdPresenter;
import app.ad.core.AdRequest;
import app.ad.core.container.AdContainerListener;
import ad.core.AdData;
import ad.core.listener.AdListener2;
import ad.core.listener.AdResponseHelper;
import ad.core.nativead.NativeAd2;
import app.ad.banner.BaseBannerView;
import ma.my.m0.mh.mc.welfare.WelfareSignInAdManager;
import app.ad.core.report.AdEventReporter;

/**
 * 按广告位加载原生广告，并展示返回的第一个广告。
 */
public class NativeAdLoader extends AbstractAdPresenter<NativeAd2, AdContainerListener> {

    public NativeAdLoader(int siteId, int bookId, int chapterId) {
        super(siteId, bookId, chapterId);
        // The source comes from the registry keyed by this loader's siteId.
        setManager(AdSourceRegistry.getInstance().getOrCreateSource(siteId, WelfareSignInAdManager.class));
        requestBuilder = new AdRequest.Builder()
                .setSiteId(this.siteId)
                .setBookId(this.bookId)
                .setChapterId(this.chapterId)
                .setOriginId(this.siteId)
                .setExtra("");
    }

    /**
     * 展示第一个原生广告响应。
     */
    private void showFirstResponse(List<NativeAd2> nativeResponses) {
        // Only the first element is rendered, so an empty list throws IndexOutOfBoundsException.
        renderNativeView(nativeResponses.get(0));
    }

    /**
     * 原生广告展示。
     */
    private void onNativeViewReady(BaseBannerView<?> bannerAdView) {
        bannerAdView.addToParent(handleListener.getAdContainer());
        bannerAdView.registerViewForInteraction(new AdListener2() {
            @Override
            public void onAdClick(AdData adResponse) {
                handleListener.onAdClick(adResponse);
            }

            @Override
            public void onAdError(int error, String msg) {
                handleListener.onError(error, msg);
            }

            @Override
            public void onAdExposed(AdData adResponse) {
                handleListener.onAdExposed();
            }

            @Override
            public void onAdClose(AdData adResponse) {
            }

            @Override
            public void onAdLoaded(AdData response) {
                AdResponseHelper.notifyAdLoaded(this, response);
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

    private void renderNativeView(NativeAd2 response) {
        response.createNativeView(activity, this::onNativeViewReady);
    }

    @Override
    public void onPreload(Context context) {

    }

    @Override
    public void onAdError2(int errorCode, String message) {
        handleListener.onError(errorCode, message);
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);

        // Each attach builds a fresh request, and its requestKey and siteId are reported before
        // the load starts.
        AdRequest request = requestBuilder.build();
        AdEventReporter.report(request.requestKey, request.siteId);

        manager.loadAds(activity, request, false, this);
    }

    @Override
    public void onAdClose2(Context context, boolean preLoadConfig, boolean onlyRedirect) {
    }

    @Override
    public void onAdLoad(final List<NativeAd2> list) {
        // Rendering is posted to the shared handler rather than run on the thread that delivered
        // the list.
        YYHandler.getInstance().weakHandler.post(() -> {
            showFirstResponse(list);
        });
    }

    @Override
    public void onAdFinish() {
    }
}
