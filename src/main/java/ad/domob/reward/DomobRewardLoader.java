/*
 * Requests a template reward video from the SDK and wraps a successful result in a DomobRewardAd
 * kept in the ad field. Load failures, including a null context or a null result, go to both
 * onLoadFailure and onError of the given listener with code 0. Render callbacks arrive from the
 * SDK after loading and are routed to the kept ad, either releasing a pending show or tearing the
 * ad down.
 */
package ad.domob.reward;

import android.content.Context;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

import ad.core.slot.AdRequest;
import ad.mix.sdk.api.load.reward.RewardAdListener2;

public class DomobRewardLoader {

    /**
     * One ad per loader: each successful load overwrites this field, and render callbacks reach
     * only the ad stored here.
     */
    public DomobRewardAd ad; // 当前广告


    public void loadAd(Context context, AdRequest adRequest, RewardAdListener2 rewardListener) {
        if (context == null) {
            rewardListener.onLoadFailure(0, "context is null", adRequest);
            rewardListener.onError(0, "context is null", adRequest);
            return;
        }





        DMAdConfig config = new DMAdConfig()
                .setCodeId(adRequest.adContentItem.config.placeId) // 广告位id
                .setRequestId(adRequest.sign) // 广告请求标识
                .setRewardTime(5);



        DMAdSdk.getInstance().loadRewardVideoAdTemplate(context, config, new DMRewardAdListener() {
            @Override
            public void onLoadSuccess(DMTemplateAd templateAd) { // 预加载成功回调
                if (templateAd == null) {
                    rewardListener.onLoadFailure(0, "obj is null", adRequest);
                    rewardListener.onError(0, "obj is null", adRequest);
                    return;
                }

                ad = new DomobRewardAd(templateAd, adRequest);
                ad.setStyle(11);
                // 广告物料
                ad.setMaterial(4);
                //点击行为
                ad.setBehavior(0);
                //cp渠道
                ad.setCp("domob");
                ad.setAdRequestId("");
                // The bid price is narrowed to int, so a fractional price loses its fraction: 12.9
                // becomes an eCPM of 12.
                ad.setEcpm((int) templateAd.getBidPrice());


                // The bidding callback onAdLoaded runs before onAdLoad, so bidding sees the ad
                // first.
                rewardListener.onAdLoaded(ad); // 竞价回调

                rewardListener.onAdLoad(ad);
            }

            @Override
            public void onRenderSuccess(DMTemplateAd templateAd) {
                // A render result with no current ad, for example after a render failure cleared
                // it, is ignored.
                if (ad == null) {
                    return;
                }
                ad.onRenderSuccess();
            }

            @Override
            public void onRenderFail(int code, String msg) {
                String err = "onRenderFail i: " + code + " s: " + msg;

                // This path reports the error to a show waiting on the render, if any, and tears
                // down the current ad. The load listener already had its result.
                if (ad != null) {
                    ad.onAdError(0, err);
                    ad.destroy();
                    ad = null;
                }
            }

            @Override
            public void onLoadFail(int code, String msg) {
                // The SDK error code is not forwarded. Both callbacks get code 0 and the SDK
                // message.
                rewardListener.onLoadFailure(0, msg, adRequest);
                rewardListener.onError(0, msg, adRequest);
            }
        });
    }
}
