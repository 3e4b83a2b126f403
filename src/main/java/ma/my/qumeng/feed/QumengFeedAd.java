/*
 * Wraps one Qumeng IMultiAdObject as the app's native ad. Its getters read size, text, images and
 * app details from the SDK object, falling back to zero, empty or null values when it is missing.
 * registerViewForInteraction forwards the SDK's exposure, click and failure events to the base
 * class callbacks, and the bidding methods send win or loss prices back to the SDK. The media view
 * is created once and cached in nativeView, and destroy releases the SDK object before the base
 * cleanup.
 */
package ma.my.qumeng.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.qumeng.advlib.core.AppInformation;
import com.qumeng.advlib.core.IMultiAdObject;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;

import java.util.ArrayList;
import java.util.List;

import ad.core.AdViewHelper;
import ad.core.listener.AdListener2;
import ad.core.nativead.BaseNativeAd;
import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;
import ma.my.qumeng.QumengAdUtils;

public class QumengFeedAd extends BaseNativeAd<IMultiAdObject, View> {

    public QumengFeedAd(IMultiAdObject ad, AdRequest adSlot) {
        super(ad, adSlot);
    }

    /**
     * Reads the second element of the SDK's media size pair, while width reads the first; either
     * returns 0 when the ad or the size is missing.
     */
    @Override
    public int height() {
        if (nativeAd == null) {
            return 0;
        }
        Pair<Integer, Integer> size = nativeAd.getMediaSize();
        return size == null ? 0 : size.second;
    }

    @Override
    public int width() {
        if (nativeAd == null) {
            return 0;
        }
        Pair<Integer, Integer> size = nativeAd.getMediaSize();
        return size == null ? 0 : size.first;
    }

    @Override
    public boolean isValid() {
        if (nativeAd == null) {
            return false;
        }
        return nativeAd.isValid();
    }

    /**
     * A missing ad counts as vertical but a missing size counts as horizontal. Otherwise the ad is
     * vertical only when the first size element is smaller, so 720×1280 is vertical and 500×500 is
     * not.
     */
    @Override
    public boolean isVerticalAd() {
        if (nativeAd == null) {
            return true;
        }
        Pair<Integer, Integer> size = nativeAd.getMediaSize();
        if (size == null) {
            return false;
        }
        return size.first < size.second;
    }

    /**
     * Caches the SDK's video view so repeated calls return the same View; a null result is not
     * cached and is requested again next time.
     */
    @Override
    public View getNativeView(Context context) {
        if (nativeAd == null) {
            return null;
        }
        if (nativeView != null) {
            return nativeView;
        }
        return (nativeView = nativeAd.getVideoView(context));
    }

    @Override
    public String getDesc() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getDesc();
    }

    @Override
    public String getIconUrl() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getAppLogoUrl();
    }


    @Override
    public List<String> getImageUrls() {
        if (nativeAd == null) {
            return new ArrayList<>();
        }
        return nativeAd.getImageUrls();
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
    public String getTitle() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getTitle();
    }

    @Override
    public String getPendantUrl() {
        return null;
    }

    @Override
    public String buttonStr() {
        return null;
    }

    /**
     * App info is built only when isDownload() is true and the SDK supplies AppInformation. It
     * uses this ad's own cp (qtt, as set by the loader), and the APK size is always set to 0.
     */
    @Override
    public YYAdAppInfo getAppInfo() {
        if (isDownload() && nativeAd != null) {
            AppInformation qmAppInfo = nativeAd.getAppInformation();
            if (qmAppInfo == null) {
                return null;
            }
            YYAdAppInfo appInfo = new YYAdAppInfo(getCp(), nativeAd.getAppName(),
                    qmAppInfo.getDevelopers(), qmAppInfo.appVersion,
                    nativeAd.getAppPackageName());
            appInfo.setPermissionsUrl(qmAppInfo.getPermissionProtocolUrl());
            appInfo.setPrivacyAgreement(qmAppInfo.getPrivacyProtocolUrl());
            appInfo.setIntroduce(qmAppInfo.getFunctionDescUrl());
            appInfo.setApkSizeBytes(0);
            return appInfo;
        }
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public View getLogoView() {
        return null;
    }

    /**
     * Lifecycle calls map onto AdViewHelper: viewWillAppear records exposure against the target
     * view, viewAppear starts, viewWillDisappear pauses and viewDisappear releases.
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
    public void resume() {

    }

    @Override
    public void pause() {

    }

    /**
     * A missing SDK object skips only its own destroy; recyclerMeomory and the base destroy still
     * run.
     */
    @Override
    public void destroy() {
        recyclerMeomory();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public void viewWillAppear(View targetView) {
        AdViewHelper.recordExposure(this, targetView);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }

    @Override
    public void registerViewForInteraction(View dislikeView, View videoView, View creativeButton, List<View> clickViews,
                                           List<View> creativeViews, List<View> directDownloadViews,
                                           AdListener2 listener) {
        // The base registration runs even when nativeAd is null. Only dislikeView and clickViews
        // reach the SDK, and dislikeView is cast to ViewGroup, so passing any other View type
        // throws ClassCastException.
        super.registerViewForInteraction(dislikeView, videoView, creativeButton, clickViews, creativeViews, directDownloadViews,
                listener);
        if (nativeAd == null) {
            return;
        }
        nativeAd.bindEvent((ViewGroup) dislikeView, clickViews,new IMultiAdObject.ADEventListener(){
            @Override
            public void onADExposed() {
                onAdExposed();
            }

            @Override
            public void onAdClick() {
                QumengFeedAd.this.onAdClick();
            }

            // SDK failures reach the base error callback with code 0 and the SDK's message.
            @Override
            public void onAdFailed(String message) {
                onAdError(0, message);
            }
        });
    }

    @Override
    public void biddingSuccess(int ecpm) {
        if (nativeAd == null) {
            return;
        }
        // Any Throwable from the SDK's win notice is printed and swallowed, so bidding settlement
        // never throws into the caller.
        try {
            nativeAd.winNotice(ecpm);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void biddingFail(int ecpm, int winCode, String winCp, BiddingReport report) {
        if (nativeAd == null) {
            return;
        }
        try {
            // winCode 2, 4 and 0 send loss reasons "1001", "1002" and "100", with the winner
            // passed through getCpName. For example, winCode 4 with winCp "xyz" sends (ecpm,
            // "1002", "other"); any other winCode sends no notice.
            if (winCode == 2) {
                nativeAd.lossNotice(ecpm, "1001", QumengAdUtils.getCpName(winCp));
            } else if (winCode == 4) {
                nativeAd.lossNotice(ecpm, "1002", QumengAdUtils.getCpName(winCp));
            } else if (winCode == 0) {
                nativeAd.lossNotice(ecpm, "100", QumengAdUtils.getCpName(winCp));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
