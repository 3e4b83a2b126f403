package app.ad.sigmob.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.core.AdViewHelper;
import ad.core.listener.AdListener2;
import ad.core.nativead.BaseNativeAd;
import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;
import app.ad.sigmob.AdCodeMapper;

/**
 * One Sigmob self-render feed ad. The SDK counts the exposure and clicks once its views are bound
 * in registerViewForInteraction; bidding results go to the unified ad that loaded it.
 */
public class SigmobNativeAd extends BaseNativeAd<WindNativeAdData, View> {

    private final WindNativeUnifiedAd unifiedAd;
    private boolean registered = false;

    public SigmobNativeAd(WindNativeAdData nativeAd, WindNativeUnifiedAd unifiedAd, AdRequest slot) {
        super(nativeAd, slot);
        this.unifiedAd = unifiedAd;
    }

    @Override
    public void registerViewForInteraction(View adContainer, View mideaView, View interactiveView, List<View> clickViews, List<View> creativeViews, List<View> customClicks, AdListener2 listener) {
        super.registerViewForInteraction(adContainer, mideaView, interactiveView, clickViews, creativeViews, customClicks, listener);
        if (registered || nativeAd == null) return;
        registered = true;
        nativeAd.bindViewForInteraction(adContainer.getContext(), adContainer, clickViews, creativeViews, null, new NativeADEventListener() {
            @Override
            public void onAdExposed() {
                SigmobNativeAd.this.onAdExposed();
            }

            @Override
            public void onAdClicked() {
                SigmobNativeAd.this.onAdClick();
            }

            @Override
            public void onAdDetailShow() {
            }

            @Override
            public void onAdDetailDismiss() {
            }

            @Override
            public void onAdError(WindAdError error) {
                SigmobNativeAd.this.onAdError(error != null ? error.getErrorCode() : 0,
                        error != null ? error.getMessage() : "");
            }
        });
    }

    @Override
    public void biddingSuccess(int price) {
        if (unifiedAd != null) {
            Map<String, Object> option = new HashMap<>();
            option.put("AUCTION_PRICE", price);
            option.put("HIGHEST_LOSS_PRICE", getRealEcpm());
            option.put("CURRENCY", "CNY");
            unifiedAd.sendWinNotificationWithInfo(option);
        }
    }

    @Override
    public void biddingFail(int price, int lossReason, String adnId, BiddingReport biddingReport) {
        if (unifiedAd != null) {
            Map<String, Object> option = new HashMap<>();
            option.put("AUCTION_PRICE", price);
            option.put("CURRENCY", "CNY");
            if (lossReason == 2) {
                option.put("LOSS_REASON", "2000");
            } else if (lossReason == 4) {
                option.put("LOSS_REASON", "2001");
            } else {
                option.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
            }
            option.put("ADN_ID", AdCodeMapper.toPlatformId(adnId));
            unifiedAd.sendLossNotificationWithInfo(option);
        }
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.destroy();
    }

    @Override
    public boolean isValid() {
        return nativeAd != null;
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public boolean beforeAddViewRegister() {
        return false;
    }

    @Override
    public void viewWillAppear(View adView) {
        AdViewHelper.recordExposure(this, adView);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public View getNativeView(Context context) {
        return null;
    }

    @Override
    public String getTitle() {
        return nativeAd != null ? nativeAd.getTitle() : "";
    }

    @Override
    public String getDesc() {
        return nativeAd != null ? nativeAd.getDesc() : "";
    }

    @Override
    public List<String> getImageUrls() {
        return nativeAd != null ? nativeAd.getImageUrlList() : null;
    }

    @Override
    public String getIconUrl() {
        return nativeAd != null ? nativeAd.getIconUrl() : "";
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public View getLogoView() {
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public String buttonStr() {
        return nativeAd != null ? nativeAd.getCTAText() : "";
    }

    @Override
    public String getPendantUrl() {
        return null;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public boolean isFixedMode() {
        return true;
    }

    @Override
    public boolean recordShouldExposed() {
        return true;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }
}
