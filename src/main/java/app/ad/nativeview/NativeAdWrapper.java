/*
 * Adapts a template ApiNativeAd to the BaseNativeAdWrapper contract. The SDK ad draws its own
 * view, so the text, icon, logo and app-info accessors return null or fixed values. Lifecycle,
 * size and bidding calls are forwarded to the SDK ad once nativeAd is confirmed non-null.
 * registerViewForInteraction routes the SDK's click, exposure, download and close events back into
 * the base-class callbacks, and the view-visibility hooks go to AdViewStateHelper.
 */
package app.ad.nativeview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.evveza.ad.base.v2.response.app.YYAdAppInfo;

import java.util.ArrayList;
import java.util.List;

import app.ads.api.sdk.ApiAdManager;
import app.ads.api.sdk.ad.template.ApiNativeAd;
import app.ad.banner4.BannerAdListener;
import app.ads.core.base.response.AdViewStateHelper;
import app.ads.core.base.model.listener.AdInteractionListener;
import app.ads.core.base.response.nativead.BaseNativeAdWrapper;
import ad.core.slot.AdRequest;
import ads.sdk.mediation.base.api.token.model.ApiAdResponse;
import adsdk.bidding.BiddingReport;

public class NativeAdWrapper extends BaseNativeAdWrapper<ApiNativeAd, View> implements ApiAdResponse {

    public NativeAdWrapper(ApiNativeAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public boolean isVideoAd() {
        return false;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String buttonStr() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        // Returns null only when there is no ad. Otherwise it returns a new list with the ad's
        // single image URL, or an empty list when that URL is null.
        if (nativeAd == null) {
            return null;
        }
        String imageUrl = nativeAd.getImageUrl();
        List<String> imageUrls = new ArrayList<>();
        if (imageUrl != null) {
            imageUrls.add(imageUrl);
        }
        return imageUrls;
    }

    @Override
    public boolean isDirectDownload() {
        return false;
    }

    @Override
    public View getNativeView(Context context) {
        if (nativeAd == null) {
            return null;
        }
        // The SDK ad builds the whole view itself from the given context.
        return nativeAd.getView(context);
    }

    @Override
    public void registerViewForInteraction(View rootView, View videoView, View buttonView, List<View> clickList, List<View> creativeList, List<View> directDownloadList, AdInteractionListener listener) {
        // The base class registers first. An impression is then recorded on the root view, and
        // only after that are the click views bound to the SDK ad.
        super.registerViewForInteraction(rootView, videoView, buttonView, clickList, creativeList, directDownloadList, listener);
        if (nativeAd == null) {
            return;
        }
        nativeAd.recordImpression(rootView);
        nativeAd.bindClickViews(rootView, clickList, new BannerAdListener() {
            @Override
            public void onAdExposed() {
                NativeAdWrapper.this.onAdExposed();
            }

            @Override
            public void onAdClickStart() {

            }

            @Override
            public void onDownloadTipsDialogShow() {
                NativeAdWrapper.this.onDownloadTipsDialogShow();
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                NativeAdWrapper.this.onDownloadTipsDialogDismiss();
            }

            @Override
            public void onAdClick() {
                // The click scene is set to the ad's source before the click is passed on. Any
                // exception is caught and printed, so it never reaches the SDK's callback.
                try {
                    if (nativeAd != null) {
                        commonParams().getExtra().scene = nativeAd.getAdSource();
                    }
                    NativeAdWrapper.this.onAdClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartDownload() {
                NativeAdWrapper.this.onStartDownload();
            }

            @Override
            public void onDownloadProgress(int percent) {

            }

            @Override
            public void onDownloadComplete() {

            }

            @Override
            public void onAdClose() {
                NativeAdWrapper.this.onAdClose();
            }

            @Override
            public void onAdError(int code, String message) {
                NativeAdWrapper.this.onAdError(code, message);
            }
        });
    }

    @Override
    public Bitmap getLogoBitmap(Context ctx) {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public View getLogoView() {
        return null;
    }

    @Override
    public String getPendantUrl() {
        return null;
    }

    @Override
    public boolean isVerticalAd() {
        // An ad counts as vertical only when it is strictly taller than it is wide. For example,
        // 720x1280 gives true, while 1280x720 and 500x500 give false.
        return nativeAd == null ? false : nativeAd.width() < nativeAd.height();
    }

    @Override
    public void biddingSuccess(int price) {
        if (nativeAd == null) {
            return;
        }
        nativeAd.biddingSuccess(price);
    }

    @Override
    public void biddingFail(int price, int code, String winAd, BiddingReport biddingReportBean) {
        if (nativeAd == null) {
            return;
        }
        // A loss code of 0 is reported to the SDK as reason 2, and any other code as reason 1. The
        // winning ad is passed along unchanged.
        if (code == 0) {
            nativeAd.reportBiddingFail(price, 2, winAd);
        } else {
            nativeAd.reportBiddingFail(price, 1, winAd);
        }
    }

    @Override
    public int getWindEcpm() {
        return nativeAd == null ? 0 : nativeAd.getWindEcpm();
    }

    @Override
    public void bindActivity(Activity activity) {
        super.bindActivity(activity);
        if (nativeAd == null) {
            return;
        }
        nativeAd.attachActivity(activity);
    }

    @Override
    public void destroy() {
        // Local memory is released first, then the SDK ad is destroyed, and the base class is torn
        // down last.
        recyclerMeomory();
        if (nativeAd != null) {
            nativeAd.onDestroy();
        }
        super.destroy();
    }

    @Override
    public boolean isValid() {
        return nativeAd == null ? false : nativeAd.isValid();
    }

    @Override
    public void pause() {
        if (nativeAd == null) {
            return;
        }
        nativeAd.onPause();
    }

    @Override
    public void resume() {
        if (nativeAd == null) {
            return;
        }
        nativeAd.onResume();
    }

    @Override
    public int width() {
        return nativeAd == null ? 0 : nativeAd.width();
    }

    @Override
    public int height() {
        return nativeAd == null ? 0 : nativeAd.height();
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public boolean checkAppInfoUnValid() {
        // Always true, which matches getAppInfo returning null.
        return true;
    }

    @Override
    public boolean iaApiAd() {
        return true;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public boolean isBivalenceAd() {
        if (nativeAd == null) {
            return false;
        }
        // Compares the wrapper's own cp, which NativeAdLoader sets from this same ad, with the cp
        // the SDK ad reports now.
        return ApiAdManager.getInstance().checkBivalence(getCp(), nativeAd.getCp());
    }

    @Override
    public boolean isBidSucSecondPrice() {
        if (nativeAd == null) {
            return false;
        }
        // Only the wrapper's cp is checked here; the ad itself just has to be non-null.
        return ApiAdManager.getInstance().checkBidSucSecondPrice(getCp());
    }

    @Override
    public void viewWillAppear(View view) {
        // The four visibility hooks map to AdViewStateHelper. Will-appear records an exposure on
        // the view, appear starts the ad, will-disappear pauses it, and disappear releases it.
        AdViewStateHelper.recordExposure(this, view);
    }


    @Override
    public void viewDisappear() {
        AdViewStateHelper.onAdReleased(this);
    }

    @Override
    public void viewAppear() {
        AdViewStateHelper.onAdStart(this);
    }

    @Override
    public void viewWillDisappear() {
        AdViewStateHelper.onAdPause(this);
    }
}
