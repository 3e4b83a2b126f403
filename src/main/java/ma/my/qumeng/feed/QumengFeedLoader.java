/*
 * Requests one Qumeng feed ad for a slot and turns the SDK result into a QumengFeedAd for the
 * listener. The request carries the slot's place ID and ad type 3 and is sent through a request
 * object from the SDK manager. Its callback either wraps and tags the loaded object or reports the
 * failure.
 */
package ma.my.qumeng.feed;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.evveza.ad.R;

import java.util.ArrayList;
import java.util.List;

import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.sdk.core.view.factory.AdFactory;
import ma.my.qumeng.QumengAdUtils;

public class QumengFeedLoader {

    public void loadFeed(final AdRequest slot, AdFactory factory,
                         final NativeAdLoadListener listener) {
        AdRequestParam request = new AdRequestParam.Builder()
                .adslotID(slot.adContentItem.config.placeId)
                .adType(3)
                .adLoadListener(new AdRequestParam.ADLoadListener() {

                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        // A null object counts as a load failure with the message obj null, and
                        // only onLoadError is called, not onError.
                        if (adObject == null) {
                            listener.onLoadError(0, "obj null", slot);
                            return;
                        }
                        // Tags the ad with the factory, the requested style, the mapped material
                        // and behavior codes, cp qtt, and the SDK's request ID and eCPM.
                        QumengFeedAd ad = new QumengFeedAd(adObject, slot);
                        ad.setFactory(factory);
                        ad.setStyle(slot.requestAdType);
                        ad.setMaterial(QumengAdUtils.getMaterialCategory(adObject));
                        ad.setBehavior(QumengAdUtils.getBehaviorType(adObject));
                        ad.setCp("qtt");
                        ad.setAdRequestId(adObject.getRequestId());
                        ad.setEcpm(adObject.getECPM());
                        ad.setAdName("趣头条广告");
                        ad.setBannerLogo(R.mipmap.ban_logo_qtt);
                        // Success is reported twice: onAdReady with the single ad, then onAdLoad
                        // with a one-item list holding the same ad.
                        listener.onAdReady(ad);

                        List<NativeAd2> ads = new ArrayList<>();
                        ads.add(ad);
                        listener.onAdLoad(ads);
                    }

                    @Override
                    public void onAdFailed(String message) {
                        listener.onLoadError(0, message, slot);
                        //加载失败为新旧回调
                        listener.onError(0, message, slot);
                    }
                }).build();

        // If the SDK returns no request object, nothing is sent and no listener callback fires at
        // all.
        IMultiAdRequest ads = AiClkAdManager.getInstance().createAdRequest();
        if (ads != null) {
            ads.invokeADV(request);
        }
    }
}
