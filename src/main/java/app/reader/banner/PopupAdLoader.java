/*
 * Requests a native ad for site 42 from the AdPoolManager source and turns the first result into a
 * banner view. attachActivity reports the request, clears the manager's adapter when it is not
 * loading, primes the manager with any cached slot config for the site, then starts loading with
 * this as the callback. onAdLoad builds the view through the native ad and hands it to the
 * optional PopupAdListener; empty or non-native results and load errors go to onFail.
 */
package app.reader.banner;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import app.ad.core.AppContext;
import ma.my.m0.ma.mb.AdCacheManager;
import ad.core.AdData;
import app.ad.model.view.ViewAd;
import ad.core.nativead.NativeAd2;
import ad.config.AdSlotConfig;
import app.ad.core.AbstractAdPresenter;
import app.ad.core.AdRequest;
import app.ad.core.listener.AdViewListener;
import ad.waterfall.AdSourceRegistry;
import app.ad.banner.BaseBannerView;
import app.ads.pool.AdPoolManager;
import app.ad.core.report.AdEventReporter;
import ad.sdk.touch.NativeAdWrapper;
import adsdk.bidding.BiddingManager;

/**
 * 原生广告加载器，加载结果通过 PopupAdListener 回调
 */
public class PopupAdLoader extends AbstractAdPresenter<ViewAd, AdViewListener> {


    /**
     * Optional: every callback checks it for null, so results are dropped while it is unset.
     */
    public PopupAdListener listener;


    public PopupAdLoader(int bookId, int chapterId) {
        super(42, bookId, chapterId);
        setManager(AdSourceRegistry.getInstance().getOrCreateSource(42, AdPoolManager.class));
        requestBuilder = new AdRequest.Builder()
                .setSiteId(siteId).setBookId(this.bookId).setChapterId(this.chapterId)
                .setOriginId(siteId).setExtra("");
    }


    /**
     * Passed to createNativeView as the callback that receives the finished view.
     */
    private void notifyLoaded(BaseBannerView<?> view) {
        if (listener != null) {
            listener.onLoaded(view);
        }
    }

    @Override
    public void onAdError2(int requestId, String error) {
        if (listener != null) {
            listener.onFail(requestId, error);
        }
    }


    @Override
    public void attachActivity(Activity mActivity) {
        super.attachActivity(mActivity);
        AdRequest adRequest = requestBuilder.build();
        AdEventReporter.report(adRequest.requestKey, adRequest.siteId);
        manager.clearAdapterIfNotLoading();
        // When a cached config exists, the manager is fed it and marked as successfully loaded
        // before loadAds runs.
        AdSlotConfig slotConfig = AdCacheManager.getInstance().getConfig(siteId);
        if (null != slotConfig) {
            manager.onContentLoaded(slotConfig);
            manager.onLoadSuccess(AppContext.getContext(), false);
        }
        manager.loadAds(mActivity, adRequest, false, this);
    }

    /**
     * 设置广告监听器
     *
     * @param listener PopupAdListener
     */
    public void setListener(PopupAdListener listener) {
        this.listener = listener;
    }

    /**
     * Only the first response is used, and null or empty input reports onFail with request id -1.
     * Native ads other than NativeAdWrapper record their sort eCPM and cp in BiddingManager before
     * the view is built against the attached activity.
     */
    @Override
    public void onAdLoad(List<ViewAd> responses) {
        String message = "onAdLoad responses: " + responses;
        if (responses == null || responses.isEmpty()) {
            if (listener != null) {
                listener.onFail(-1, "responses is nil");
            }
            return;
        }
        AdData data = responses.get(0);
        if (data instanceof NativeAd2) {
            if (!(data instanceof NativeAdWrapper)) {
                BiddingManager.addRecord(siteId, data.commonParams().getSortEcpm(),
                        data.commonParams().getCp());
            }
            NativeAd2 nativeAdData = (NativeAd2) data;
            nativeAdData.createNativeView(activity, this::notifyLoaded);
        } else {
            if (listener != null) {
                listener.onFail(-1, "response is not YYNativeResponse");
            }
        }
    }

    @Override
    public void onPreload(Context mContext) {
    }

    /**
     * 广告加载结果回调
     */
    public interface PopupAdListener {
        void onLoaded(BaseBannerView<?> adView);

        void onFail(int requestId, String msg);
    }

    @Override
    public void onAdClose2(Context mActivity, boolean adClosed, boolean showBigImage) {
    }

    @Override
    public void onAdFinish() {
    }

}
