/*
 * Loads an interstitial ad for one site, book and chapter and shows the first ad returned. The
 * constructor binds the ad source and prepares a request builder. attachActivity builds the
 * request from that builder, reports it, advances the source to its next round and starts loading
 * with this presenter as the listener. onAdLoad then hands the result to showInsertAd through a
 * handler.
 */
package ad.popup;

import android.app.Activity;
import android.content.Context;

import com.evveza.common.YYHandler;

import java.util.List;

import app.ad.core.AbstractAdPresenter;
import app.ad.core.AdRequest;
import app.ad.core.simple.SimpleAdListener;
import ad.core.AdData;
import ma.my.m0.ma.mh.insert.InsertAdInterface;
import ma.my.m0.ma.mh.insert.InsertListener;
import ad.core.listener.AdResponseHelper;
import ad.waterfall.AdSourceRegistry;
import ad.reader.config.AdConfigDefaults;
import app.ad.core.report.AdEventReporter;
import app.insertscreen.CheckInsertLoader;

public class ChapterInsertAdLoader extends AbstractAdPresenter<InsertAdInterface, SimpleAdListener> {

    public ChapterInsertAdLoader(int siteId, int bookId, int chapterId) {
        super(siteId, bookId, chapterId);
        // 设置广告管理器
        setManager(AdSourceRegistry.getInstance().getOrCreateSource(siteId, CheckInsertLoader.class));
        // 设置广告请求配置
        requestBuilder = new AdRequest.Builder()
                .setSiteId(this.siteId)
                .setBookId(this.bookId)
                .setChapterId(this.chapterId)
                .setOriginId(this.siteId)
                .setExtra("");
    }

    @Override
    public void onPreload(Context context) {

    }

    @Override
    public void onAdError2(int errorId, String errorMsg) {

    }

    @Override
    public void onAdLoad(List<InsertAdInterface> list) {
        // Config is refreshed before the show is posted, so showInsertAd always runs after this
        // refresh call has returned.
        AdConfigDefaults.refreshConfig();
        // The ad is shown later, from YYHandler's weakHandler, rather than inside the load
        // callback.
        YYHandler.getInstance().weakHandler.post(() -> showInsertAd(list));
    }

    @Override
    public void onAdClose2(Context context, boolean preLoadConfig, boolean onlyRedirect) {

    }

    @Override
    public void onAdFinish() {

    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        AdRequest request = requestBuilder.build();
        AdEventReporter.reportRequest(request.requestKey, request.siteId);
        // loadNextRound runs before loadAds, the same order ExitReadPopAd.attachActivity uses.
        manager.loadNextRound();
        manager.loadAds(activity, request, false, this);
    }

    private void showInsertAd(List<InsertAdInterface> list) {
        // Only the first ad is used. An empty list makes get(0) throw IndexOutOfBoundsException.
        // The ad is shown on the inherited activity field.
        InsertAdInterface adResponse = list.get(0);
        adResponse.showInsert(activity, new InsertListener() {
            @Override
            public void onAdLoaded(AdData adData) {
                // Load and failure events are passed to AdResponseHelper together with this
                // listener. Every other callback is ignored.
                AdResponseHelper.notifyAdLoaded(this, adData);
            }

            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.notifyRequestFailed(this);
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onAdClick(AdData adData) {

            }

            @Override
            public void onAdExposed(AdData adData) {

            }

            @Override
            public void onAdClose(AdData adData) {

            }

            @Override
            public void onAdError(int errorCode, String errorMessage) {

            }
        });
    }
}
