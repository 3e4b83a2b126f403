/*
 * Adapts a KsDrawAd to the TemplateNativeAd contract. The view comes from the SDK's draw view, and
 * view lifecycle hooks are passed to AdViewHelper. Once setListener has run, SDK click and show
 * events reach the base class's onAdClick and onAdExposed. Bidding outcomes go back to the SDK: a
 * win sets the bid ECPM, and a loss sends an AdExposureFailedReason. Validity, orientation and
 * size return fixed values.
 */
package ad.kuaishou.draw;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.evveza.common.YYLog;

import ad.core.AdViewHelper;
import ad.core.drawad.TemplateNativeAd;
import ad.core.drawad.TemplateAdListener;
import ad.core.slot.AdRequest;
import ad.kuaishou.KsAdUtils;
import adsdk.bidding.BiddingReport;

public class KsDrawAdWrapper extends TemplateNativeAd<KsDrawAd> {

    public KsDrawAdWrapper(KsDrawAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    /**
     * The SDK receives this ad's own ECPM, stored at load time; secondPrice is not used.
     */
    @Override
    public void biddingSuccess(int secondPrice) {
        if (nativeAd != null) {
            nativeAd.setBidEcpm(getEcpm());
        }
    }

    /**
     * winEcpm starts as winPrice. Level 0 sets adnType 1 and, when insuredEcpm is non-zero,
     * replaces winEcpm with getInsuredEcpm(); every other level sets adnType 2. The winner's
     * mapped channel name, advertiser name and title are attached only when non-empty.
     */
    @Override
    public void biddingFail(int winPrice, int winECPMLevel, String winChannel, BiddingReport bean) {
        if (nativeAd == null) {
            return;
        }
        YYLog.logD("KSBidding", "竞败回传：");
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.winEcpm = winPrice;
        if (winECPMLevel == 0) {
            reason.adnType = 1;
            if (insuredEcpm != 0) {
                reason.winEcpm = getInsuredEcpm();
            }
        } else {
            reason.adnType = 2;
        }
        if (!TextUtils.isEmpty(winChannel)) {
            YYLog.logD("KSBidding", "回传竞胜方厂商信息：" + KsAdUtils.mapChannelName(winChannel));
            reason.adnName = KsAdUtils.mapChannelName(winChannel);
        }
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.adUserName)) {
                reason.setAdUserName(bean.adUserName);
                YYLog.logD("KSBidding", "上报竞胜广告主名称：" + bean.adUserName);
            }
            if (!TextUtils.isEmpty(bean.adTitle)) {
                reason.setAdTitle(bean.adTitle);
                YYLog.logD("KSBidding", "上报竞胜广告标题：" + bean.adTitle);
            }
        }
        // The code sent depends on the level: 0 sends 1, 2 sends 3, and any other level sends 2
        // after winEcpm is overwritten with this ad's own ECPM. Example: level 1, winPrice 500 and
        // own ECPM 300 give code 2 with winEcpm 300.
        if (winECPMLevel == 0) {
            String s = "竞价广告低于底价，上报保价为: " + reason.winEcpm;
            nativeAd.reportAdExposureFailed(1, reason);
        } else if (winECPMLevel == 2) {
            nativeAd.reportAdExposureFailed(3, reason);
        } else {
            reason.winEcpm = getEcpm();
            nativeAd.reportAdExposureFailed(2, reason);
        }

    }

    /**
     * Nothing is cached here; each call asks the SDK for the draw view, and the result is null
     * when there is no SDK ad.
     */
    @Override
    public View getView(Context context) {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getDrawView(context);
    }


    /**
     * The listener is stored by the base class first, so onAdClick and onAdExposed can reach it
     * when the SDK fires. Only clicks and shows are forwarded; all video playback events are
     * dropped.
     */
    @Override
    public void setListener(TemplateAdListener listener) {
        super.setListener(listener);
        if (nativeAd == null) {
            return;
        }
        nativeAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                onAdClick();
            }

            @Override
            public void onAdShow() {
                onAdExposed();
            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayError() {

            }

            @Override
            public void onVideoPlayPause() {

            }

            @Override
            public void onVideoPlayResume() {

            }
        });
    }

    /**
     * The four view hooks map onto AdViewHelper as follows: disappear releases, appear starts,
     * will-disappear pauses, and will-appear records exposure with the given click view.
     */
    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }

    @Override
    public void viewWillAppear(View clickView) {
        AdViewHelper.recordExposure(this, clickView);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
