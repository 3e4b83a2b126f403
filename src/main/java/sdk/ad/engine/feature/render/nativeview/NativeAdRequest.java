/*
 * Requests one native ad for site 88 through the welfare pool manager and turns it into a rendered
 * banner view for a Callback. attachActivity starts the work: it builds and reports the request
 * and, when the site has a config, gives it to the manager. It then calls loadAds with this
 * presenter as listener. onAdLoad uses only the first returned ad, records its bid when it is not
 * a wrapper, and has it create its view. handleResponse then reports either a render failure or
 * success. Results arriving while no listener is set are dropped.
 */
package sdk.ad.engine.feature.render.nativeview;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.List;

import adsdk.bidding.BiddingManager;
import app.ad.core.AppContext;
import ad.config.AdSlotConfig;
import app.ad.core.AbstractAdPresenter;
import app.ad.core.AdRequest;
import app.ad.core.listener.AdViewListener;
import ad.core.AdData;
import app.ad.model.view.ViewAd;
import ad.core.nativead.NativeAd2;
import ad.waterfall.AdSourceRegistry;
import app.ad.banner.BaseBannerView;
import app.welfare.ad.pool.WelfarePoolManager;
import ad.sdk.touch.NativeAdWrapper;
import app.ad.core.report.AdEventReporter;
import app.ad.config.site.SiteConfigControl;

public class NativeAdRequest extends AbstractAdPresenter<ViewAd, AdViewListener> {
    public Callback listener;
    /**
     * Weakly held last rendered ad; it is destroyed when a newer render succeeds, unless it has
     * already been collected.
     */
    public WeakReference<NativeAd2> nativeResponse;

    public NativeAdRequest() {
        // Site 88 is used both for this presenter and as the key for the shared WelfarePoolManager
        // source.
        super(88, 0, 0);
        setManager(AdSourceRegistry.getInstance().getOrCreateSource(88, WelfarePoolManager.class));
        requestBuilder = new AdRequest.Builder().
                setSiteId(siteId).
                setBookId(bookId).
                setChapterId(chapterId).
                setOriginId(siteId).
                setExtra("");
    }

    public interface Callback {
        void onSuccess(BaseBannerView<?> ad);

        void onFail(int code, String msg);
    }

    @Override
    public void onPreload(Context context) {

    }

    @Override
    public void onAdLoad(List<ViewAd> responses) {
        if (responses == null || responses.isEmpty()) {
            if (listener != null) {
                listener.onFail(-1, "responses is nil");
            }
            return;
        }

        // Only the first ad is used; any others in the list are ignored.
        AdData nativeAd = responses.get(0);
        AdEventReporter.reportAdLoaded(nativeAd);
        if (nativeAd instanceof NativeAd2) {
            // Wrapped ads skip BiddingManager.addRecord; any other NativeAd2 records its sort ecpm
            // and cp under this site.
            if (!(nativeAd instanceof NativeAdWrapper)) {
                BiddingManager.addRecord(siteId, nativeAd.commonParams().getSortEcpm(), nativeAd.commonParams().getCp());
            }

            ((NativeAd2) nativeAd).createNativeView(activity, this::handleResponse);
        } else {
            if (listener != null) {
                listener.onFail(-1, "response is not YYNativeResponse");
            }
        }

    }

    @Override
    public void onAdError2(int code, String message) {
        if (listener != null) {
            listener.onFail(code, message);
        }
    }

    @Override
    public void onAdClose2(Context context, boolean preLoadConfig, boolean onlyRedirect) {

    }

    @Override
    public void onAdFinish() {

    }

    private void handleResponse(BaseBannerView<?> ad) {
        AdData response = ad.renderResponse();

        // A null render result produces no callback at all.
        if (response != null) {
            if (response.commonParams().getExtra().renderFailed) {
                if (listener != null) {
                    listener.onFail(-1, "render fail");
                }
            } else {
                if (nativeResponse != null) {
                    AdData oldResponse = nativeResponse.get();
                    // The previous ad is destroyed only after a successful render, so a failed
                    // render leaves it in place.
                    if (oldResponse != null) {
                        oldResponse.destroy();
                    }
                }
                nativeResponse = new WeakReference<>((NativeAd2) response);
                if (listener != null) {
                    listener.onSuccess(ad);
                }
            }
        }
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        AdRequest request = requestBuilder.build();
        AdEventReporter.reportRequest(request.requestKey, request.siteId);
        // clearAdapterIfNotLoading runs before loading, and when the site has a config it is
        // supplied and onLoadSuccess runs with the application context before loadAds.
        manager.clearAdapterIfNotLoading();
        AdSlotConfig config = SiteConfigControl.getInstance().getSiteConfig(siteId);
        if (config != null) {
            manager.onContentLoaded(config);
            manager.onLoadSuccess(AppContext.getAppContext(), false);
        }
        // loadAds runs even when no site config was found.
        manager.loadAds(activity, request, false, this);
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }
}
