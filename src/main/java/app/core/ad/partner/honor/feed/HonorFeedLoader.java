package app.core.ad.partner.honor.feed;

import android.content.Context;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.picturetextad.PictureTextAdLoad;

import java.util.ArrayList;
import java.util.List;

import ad.core.nativead.NativeAd2;
import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.sdk.core.view.factory.AdFactory;
import app.honor.VersionUtil;

/**
 * Requests Honor picture-text (feed) ads for the request's placeId and reports them only through
 * the listener, each one wrapped in a HonorNativeAd that renders through the given factory.
 */
public class HonorFeedLoader {

    public void loadFeedAd(final Context context, final AdRequest adRequest, final AdFactory factory, final NativeAdLoadListener listener) {
        // A non-positive configured count is raised to 1, so at least one ad is always requested.
        int adCount = adRequest.adContentItem.config.reqCount;
        if (adCount <= 0) {
            adCount = 1;
        }
        final AdSlot adSlot = new AdSlot.Builder()
                .setSlotId(adRequest.adContentItem.config.placeId)
                .setAdCount(adCount)
                .setLoadType(-1)
                .build();

        final PictureTextAdLoad adLoad = new PictureTextAdLoad.Builder()
                .setPictureTextAdLoadListener(new PictureTextAdLoadListener() {
                    @Override
                    public void onFailed(String err, String msg) {
                        // Same handling as the splash loader: a non-numeric err leaves code 0.
                        int code = 0;
                        try {
                            code = Integer.parseInt(err);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        listener.onLoadFailure(code, err + "-" + msg, adRequest);
                        listener.onError(code, err + "-" + msg, adRequest);
                    }

                    @Override
                    public void onLoadSuccess(List<PictureTextExpressAd> ads) {
                        if (ads == null || ads.isEmpty()) {
                            listener.onLoadFailure(0, "null obj", adRequest);
                            listener.onError(0, "null obj", adRequest);
                            return;
                        }
                        List<NativeAd2> feedList = new ArrayList<>();
                        for (PictureTextExpressAd ad : ads) {
                            HonorNativeAd dataObj = new HonorNativeAd(ad, adRequest);
                            dataObj.setFactory(factory);
                            dataObj.setStyle(adRequest.requestAdType);
                            dataObj.setMaterial(4);
                            dataObj.setBehavior(VersionUtil.getPromotionType(ad));
                            dataObj.setCp("honor");
                            dataObj.setAdRequestId(ad.getRequestId());
                            dataObj.setEcpm((int) ad.getEcpm());
                            listener.onAdLoaded(dataObj);
                            feedList.add(dataObj);
                        }
                        listener.onAdLoad(feedList);
                    }
                })
                .setAdSlot(adSlot)
                .build();
        adLoad.loadAd();
    }
}
