package app.ad.nativead.bidding;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

import app.ad.core.AppContext;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.core.slot.AdRequest;
import ads.sdk.AdSdk;
import ads.sdk.constants.AdErrorCode;
import ma.my.mh.m0.ml.reward.RewardAd;
import ma.my.mh.m0.ml.reward.RewardAdFilter;
import ma.my.mh.m0.ml.reward.RewardLoadListener;
import app.ad.sdk.api.request.RewardAdRequest;
import com.evveza.ad.base.v2.macro.YYAdBehavior;
import com.evveza.ad.base.v2.macro.YYAdStyle;

/**
 * Builds a RewardAdRequest from the slot config and the AdRequest, loads it through AdSdk, and
 * reports the outcome to the given AdResponse.
 */
public class NativeAdRequester {

    public void loadAd(final Context context, final AdRequest adRequest, final RewardAdListener2 response) {
        // A configured count of zero or less is raised to 1; for example 0 gives 1 and 3 stays 3.
        int reqCount = adRequest.adContentItem.adConfig.reqCount <= 0 ? 1 : adRequest.adContentItem.adConfig.reqCount;
        // With no extra params an empty string is sent instead of a JSON "null".
        String json = adRequest.extraParams != null ? new Gson().toJson(adRequest.extraParams) : "";
        RewardAdRequest rewardAdRequest = new RewardAdRequest.Builder()
                .setCp(adRequest.adContentItem.adConfig.cp)
                .setAppId(adRequest.adContentItem.adConfig.appKey)
                .setPlaceId(adRequest.adContentItem.adConfig.placeId)
                .setReqCount(reqCount)
                .setWidth(adRequest.width)
                .setHeight(adRequest.height)
                .setBidding(adRequest.adContentItem.isBidding())
                .setBidFloor(adRequest.adContentItem.getBidFloor())
                .setSiteId(adRequest.siteId)
                .setStyle(adRequest.adContentItem.adConfig.style)
                .setExtra(adRequest.adContentItem.adConfig.extra)
                .setAutoDownload(!adRequest.adContentItem.isForbidDownload())
                .setNight(AppContext.isNightMode())
                .setSensibility(adRequest.adContentItem.adConfig.sensitivity)
                .setTriggerMode(adRequest.adContentItem.adConfig.triggerMode)
                .setLocalOption(adRequest.localOption)
                .setSessionId(adRequest.sessionId)
                .setBookId(adRequest.bookId)
                .setChapterId(adRequest.chapterId)
                .setClientRequestId(adRequest.sign)
                .setExtraParam(json)
                .setRequestType(6)
                .setOpenBrowser(adRequest.apiOpenBrowser)
                .build();

        AdSdk.getApiManager().createLoader(rewardAdRequest).load(context, rewardAdRequest,
                new RewardLoadListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // these two codes are passed on as errors but not reported as failures
                        if (!(code == AdErrorCode.ERROR_CODE_REQUEST_LIMIT || code == AdErrorCode.ERROR_CODE_NO_DEVICE_ID)) {
                            response.notifyFail(code, msg, adRequest);
                        }
                        // onError is always forwarded, after notifyFail when that was called.
                        response.onError(code, msg, adRequest);
                    }

                    @Override
                    public void onAdLoad(List<RewardAd> list) {
                        // Only the first ad is used; a null list, an empty list or a null first
                        // entry all end in the "list empty" failure with code 0.
                        if (list != null && !list.isEmpty() && list.get(0) != null) {
                            RewardAd rewardAd = list.get(0);
                            BiddingNativeAdWrapper adWrapper = new BiddingNativeAdWrapper(rewardAd, adRequest);
                            adWrapper.setStyle(YYAdStyle.REWARD);
                            adWrapper.setMaterial(4);
                            adWrapper.setBehavior(YYAdBehavior.NONE);
                            adWrapper.setCp(rewardAd.getCp());
                            adWrapper.setAdRequestId("");
                            // platformTag carries the ad's price, while the eCPM is set
                            // separately.
                            adWrapper.getExtra().platformTag = rewardAd.getPrice();
                            adWrapper.setEcpm(rewardAd.getEcpm());
                            // Listeners get onWrapperReady before onAdLoad.
                            response.onWrapperReady(adWrapper);
                            response.onAdLoad(adWrapper);
                            // Returning here keeps a loaded ad from also being reported as "list
                            // empty".
                            return;
                        }
                        response.notifyFail(0, "list empty", adRequest);
                        response.onError(0, "list empty", adRequest);
                    }

                    @Override
                    public void onFilteredLoad(List list) {
                        RewardAdFilter.filterAndLoad(this, list);
                    }
                });
    }
}
