/*
 * Creates an SDK banner view for the request's place id, wraps it in a BannerAd and starts one
 * load. The SDK callbacks read the bannerView and bannerAd fields, so load sets both before it
 * calls loadAD. Clicks, exposure and close go to the wrapper, and a successful receive or a no-ad
 * result is reported to the AdLoadListener. Each call to load replaces both fields, so callbacks
 * reach only the latest wrapper.
 */
package app.ad.gdt.banner;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import ad.core.drawad.AdLoadListener;
import ad.core.slot.AdRequest;
import ad.gdt.provider.GdtAdUtils;
import com.evveza.ad.base.v2.macro.YYAdBehavior;
import com.evveza.ad.base.v2.macro.YYAdStyle;

public class BannerAdLoader {

    public UnifiedBannerView bannerView;
    public BannerAd bannerAd;

    public void load(Context context, AdRequest adRequest, AdLoadListener listener) {
        // The context is cast to Activity, so callers must pass an Activity.
        bannerView = new UnifiedBannerView((Activity) context, adRequest.adContentItem.config.placeId, new UnifiedBannerADListener() {
            @Override
            public void onADClicked() {
                if (bannerAd != null) {
                    bannerAd.onAdClick();
                }
            }

            @Override
            public void onADReceive() {
                // If either field is null when the SDK answers, the load is reported as failed
                // with code 0 and is not treated as a success.
                if (bannerView == null || bannerAd == null) {
                    // Failure is reported through both onLoadFailure and onError, as is success
                    // through onAdLoaded and onAdLoad.
                    listener.onLoadFailure(0, "banner view nil", adRequest);
                    listener.onError(0, "banner view nil", adRequest);
                    return;
                }
                // The request id and ecpm are available only after the ad is received; they
                // replace the empty id set before loading.
                bannerAd.setAdRequestId(GdtAdUtils.getRequestId(bannerView.getExtraInfo()));
                bannerAd.setEcpm(bannerView.getECPM());
                listener.onAdLoaded(bannerAd);
                listener.onAdLoad(bannerAd);
            }

            @Override
            public void onADExposure() {
                if (bannerAd != null) {
                    bannerAd.onAdExposed();
                }
            }

            @Override
            public void onADClosed() {
                if (bannerAd != null) {
                    bannerAd.onAdClose();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                listener.onLoadFailure(adError.getErrorCode(), adError.getErrorMsg(), adRequest);
                listener.onError(adError.getErrorCode(), adError.getErrorMsg(), adRequest);
            }

            @Override
            public void onADLeftApplication() {
            }
        });

        // The wrapper is fully configured before loadAD, so onADReceive always sees the style,
        // material, behavior and cp already set.
        bannerAd = new BannerAd(bannerView, adRequest);
        bannerAd.setStyle(YYAdStyle.TEMPLATE_BANNER);
        bannerAd.setMaterial(4);
        bannerAd.setBehavior(YYAdBehavior.NONE);
        bannerAd.setCp("guangdiantong");
        bannerAd.setAdRequestId("");
        bannerView.setRefresh(0);
        bannerView.loadAD();
    }
}
