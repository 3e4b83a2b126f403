/*
 * Requests native express ads sized to the request, wraps the first returned view in a
 * NativeExpressAd and reports it to the AdLoadListener. The expressAd field is shared between
 * onADLoaded and the later callbacks, so exposure, click and close reach the most recently created
 * wrapper. Video options and the duration range are set on the request object before loadAD, which
 * is the final step.
 */
package app.ad.gdt.express;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

import ad.core.drawad.AdLoadListener;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.slot.AdRequest;
import ad.gdt.provider.GdtAdUtils;
import com.evveza.ad.base.v2.macro.YYAdBehavior;
import com.evveza.ad.base.v2.macro.YYAdStyle;

public class NativeExpressAdLoader {

    public NativeExpressAd expressAd;

    public void load(Context context, AdRequest adRequest, AdFactory adFactory, AdLoadListener loadListener) {

        // The ad size comes straight from the request's width and height.
        ADSize size = new ADSize(adRequest.width, adRequest.height);

        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, size, adRequest.adContentItem.config.placeId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                loadListener.onLoadFailure(adError.getErrorCode(), adError.getErrorMsg(), adRequest);
                loadListener.onError(adError.getErrorCode(), adError.getErrorMsg(), adRequest);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // A null or empty list counts as a failure with code 0 and message "null",
                // reported through both listener methods.
                if (list == null || list.size() <= 0) {
                    loadListener.onLoadFailure(0, "null", adRequest);
                    loadListener.onError(0, "null", adRequest);
                    return;
                }
                // Only the view at index 0 is wrapped; any further views in the list are not used.
                NativeExpressADView adView = list.get(0);
                expressAd = new NativeExpressAd(adView, adRequest);
                expressAd.setStyle(YYAdStyle.TEMPLATE_FEED);
                expressAd.setMaterial(4);
                expressAd.setBehavior(YYAdBehavior.NONE);
                // The factory is set only for express ads, not for the banner or immersive
                // wrappers.
                expressAd.setFactory(adFactory);
                expressAd.setCp("guangdiantong");
                // The request id and ecpm are read from the chosen view, not from the list.
                expressAd.setAdRequestId(GdtAdUtils.getRequestId(adView.getExtraInfo()));
                expressAd.setEcpm(adView.getECPM());
                loadListener.onAdLoaded(expressAd);
                loadListener.onAdLoad(expressAd);
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                if (expressAd != null) {
                    expressAd.onAdExposed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                if (expressAd != null) {
                    expressAd.onAdClick();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                if (expressAd != null) {
                    // The closed flag is set before onAdClose fires, so code that handles the
                    // close already sees isClosed as true.
                    expressAd.commonParams().getExtra().isClosed = true;
                    expressAd.onAdClose();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }
        });
        // Video ads are limited to durations from 1 to 300, in the SDK's units.
        nativeExpressAD.setMaxVideoDuration(300);
        nativeExpressAD.setMinVideoDuration(1);

        VideoOption.Builder videoBuilder = new VideoOption.Builder();
        videoBuilder.setAutoPlayMuted(true);
        videoBuilder.setDetailPageMuted(true);
        videoBuilder.setNeedProgressBar(false);
        videoBuilder.setAutoPlayPolicy(0);
        VideoOption videoOption = videoBuilder.build();

        nativeExpressAD.setVideoOption(videoOption);

        // The configured reqCount is the number of ads requested. A value of zero or less falls
        // back to 1: reqCount 3 asks for 3 ads, and reqCount 0 asks for 1. Only the first ad
        // returned is used in either case.
        int debugMode = adRequest.adContentItem.config.reqCount;
        nativeExpressAD.loadAD(debugMode > 0 ? debugMode : 1);
    }
}
