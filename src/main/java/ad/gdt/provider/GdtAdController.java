/*
 * Adapts the GDT ad SDK to the app's generic ad-adapter contract. init sets the privacy options
 * and starts the SDK. Each load method runs the inherited context check and then hands the request
 * to a new loader for that format; the feed, native and splash loaders also get the view factory
 * from factory(). Splash zoom-out state is shared with the SplashZoomOutManager singleton, and
 * showSplashAd keeps the zoomed container in a field so the next call can remove it. The
 * open-or-install dialog reports show and click events and passes its outcome to an
 * OpenAppDialogCallback.
 */
package ad.gdt.provider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.evveza.common.util.YYViewUtil;

import java.util.HashMap;
import java.util.Map;

import app.ad.core.AppContext;
import ad.core.drawad.AdLoadListener;
import ma.my.m0.ma.mh.fullscreen.FullScreenLoadListener;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import ad.core.nativead.NativeAdLoadListener;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ad.sdk.core.loader.listener.splash.SplashAdListener;
import ad.core.slot.AdRequest;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.reader.config.AdConfigDefaults;
import app.ad.adapter.AbstractAdSdkAdapter;
import app.ad.gdt.banner.BannerAdLoader;
import app.ad.gdt.express.NativeExpressAdLoader;
import app.ad.gdt.immersive.ImmersiveAdLoader;
import ad.gdt.interstitial.InterstitialAdLoader;
import ad.gdt.reward.RewardAdLoader;
import ad.gdt.splash.SplashAdLoader;
import app.ad.gdt.GdtNativeAdLoader;
import app.ui.drag.SplashZoomOutManager;

public class GdtAdController extends AbstractAdSdkAdapter {

    /**
     * Used as the log tag when the SDK fails to start.
     */
    public final String sdkName = "GDTController";


    @Override
    public AdFactory createViewFactory() {
        return new GdtViewFactory();
    }

    /**
     * 初始化广点通广告
     *
     * @param key 对应 appID
     */
    @Override
    public void init(Application application, Context applicationContext, String key, Map<String, String> extra, final boolean debug) {
        // Set before any other SDK call so the multi-process flag is already in place when
        // initialization runs.
        MultiProcessFlag.setMultiProcess(true);
        // The privacy map marks only the mac_address entry as not agreed.
        Map<String, Boolean> setting = new HashMap<>();
        setting.put("mac_address", false);
        GlobalSetting.setAgreeReadPrivacyInfo(setting);

        //广点通是否可以收集安装应用包名，false：不上报
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        // initWithoutStart registers the app ID first and start must follow it; the start result
        // comes back through the listener, not as a return value.
        GDTAdSdk.initWithoutStart(applicationContext, key);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            // Success needs no action here, and the load methods below do not check whether start
            // succeeded.
            @Override
            public void onStartSuccess() {
            }

            @Override
            public void onStartFailed(Exception e) {
                if (debug) {
                    String message = "onStartFailed: " + e.toString();
                }
                // The failure is logged with its exception whatever the debug flag is; nothing is
                // retried and init still returns normally.
                Log.e(sdkName, "onStartFailed", e);
            }
        });

    }


    @Override
    public void loadBannerAd(Context context, AdRequest adSlot, AdLoadListener listener) {
        // Each load method returns without loading when the inherited checkContextIsNull returns
        // true; otherwise it builds a new loader for this one request and keeps no reference to
        // it.
        if (checkContextIsNull(context, adSlot, listener)) return;
        new BannerAdLoader().load(context, adSlot, listener);
    }

    @Override
    public void loadFeedAd(Context context, AdRequest adSlot, AdLoadListener listener) {
        if (checkContextIsNull(context, adSlot, listener)) return;
        // Feed ads use the express loader and, unlike banners, also receive the view factory.
        new NativeExpressAdLoader().load(context, adSlot, factory(), listener);
    }

    @Override
    public void loadFullScreenAd(Context context, AdRequest adSlot, FullScreenLoadListener listener) {
        if (checkContextIsNull(context, adSlot, listener)) return;
        new ImmersiveAdLoader().load(context, adSlot, listener);
    }

    @Override
    public void loadInsertAd(Context context, AdRequest adSlot, InsertLoadListener listener) {
        if (checkContextIsNull(context, adSlot, listener)) return;
        new InterstitialAdLoader().load(context, adSlot, listener);
    }

    @Override
    public void loadNativeBannerAd(Context context, AdRequest adSlot, NativeAdLoadListener listener) {
        if (checkContextIsNull(context, adSlot, listener)) return;
        // The native banner, feed, insert, patch and portrait methods all call GdtNativeAdLoader
        // with the same arguments, so they differ only in the slot the caller passes.
        new GdtNativeAdLoader().loadAd(context, adSlot, factory(), listener);
    }

    @Override
    public void loadNativeFeedAd(Context context, AdRequest adSlot, NativeAdLoadListener listener) {
        if (checkContextIsNull(context, adSlot, listener)) return;
        new GdtNativeAdLoader().loadAd(context, adSlot, factory(), listener);
    }

    @Override
    public void loadNativeInsertAd(Context context, AdRequest adSlot, NativeAdLoadListener listener) {
        if (checkContextIsNull(context, adSlot, listener)) return;
        new GdtNativeAdLoader().loadAd(context, adSlot, factory(), listener);
    }


    @Override
    public void loadNativePatchAd(Context context, AdRequest adSlot, NativeAdLoadListener listener) {
        if (checkContextIsNull(context, adSlot, listener)) return;
        new GdtNativeAdLoader().loadAd(context, adSlot, factory(), listener);
    }

    @Override
    public void loadNativePortraitAd(Context context, AdRequest adSlot, NativeAdLoadListener listener) {
        if (checkContextIsNull(context, adSlot, listener)) return;
        new GdtNativeAdLoader().loadAd(context, adSlot, factory(), listener);
    }

    @Override
    public void loadRewardAd(Context context, AdRequest adSlot, RewardAdListener2 listener) {
        if (checkContextIsNull(context, adSlot, listener)) return;
        new RewardAdLoader().load(context, adSlot, listener);
    }

    @Override
    public void loadSplashAd(Context context, AdRequest adSlot, SplashAdListener splashAdListener) {
        if (checkContextIsNull(context, adSlot, splashAdListener)) return;
        new SplashAdLoader().load(context, adSlot, factory(), splashAdListener);
    }

    /**
     * Container returned by the latest zoom-out, or null when none is attached; kept so the next
     * zoom-out can detach it first.
     */
    private ViewGroup splashContainer;

    /**
     * Does nothing unless the singleton's zooming flag is set; the flag is cleared at once, so
     * each time it is set yields at most one zoom-out.
     */
    public void showSplashAd(Activity activity) {
        if (SplashZoomOutManager.getInstance().zooming) {
            SplashZoomOutManager.getInstance().zooming = false;
            // Detaches the previous zoom container before a new one is made, so an older container
            // does not stay attached beside it.
            if (splashContainer != null) {
                YYViewUtil.removeFromParent(splashContainer);
                splashContainer = null;
            }
            SplashZoomOutManager splashZoomOutManager = SplashZoomOutManager.getInstance();
            // Held as final so the callback can reach this ad once the zoom animation ends.
            final SplashAD splashAd = splashZoomOutManager.getSplashAd();
            // Both the decor view and the content view are passed, and the returned container is
            // stored so a later call can remove it.
            splashContainer = splashZoomOutManager.zoomOutSplash(
                    (ViewGroup) activity.getWindow().getDecorView(), (ViewGroup) activity.findViewById(android.R.id.content),
                    new SplashZoomOutManager.ZoomCallback() {
                        @Override
                        public void onZoomStart(int zoomTime) {
                        }

                        @Override
                        public void onZoomEnd() {
                            // Tells the splash ad that its zoom-out animation is finished once the
                            // manager reports the end.
                            splashAd.zoomOutAnimationFinish();
                        }
                    });
        }
    }

    /**
     * Gives the SDK the value of AppContext.getWxOpenId under the key wxopenid as extra user data;
     * each call passes a new map holding only this entry.
     */
    public void onAdapterRequested() {
        Map<String, String> map = new HashMap<>();
        map.put("wxopenid", AppContext.getWxOpenId());
        GlobalSetting.setExtraUserData(map);
    }

    /**
     * The callback is used only when isFromBackPress is true, so a caller may pass null otherwise.
     * With it true, the caller gets onConfirm after any click in a shown dialog, or onCancel at
     * once if the dialog was not shown.
     */
    public void showOpenOrInstallDialog(boolean isFromBackPress, OpenAppDialogCallback openAppDialogCallback) {
        // The same event parameters go with the show event and with both click events.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("cp", "guangdiantong");
        int dialogRst = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(clickType -> {
            // Click type 1 and every other click type are reported under different event ids, but
            // both count as a confirm for the callback.
            if (clickType == 1) {
                AppContext.reportEvent("30-3-2", "click", 0, "", map);
            } else {
                AppContext.reportEvent("30-3-3", "click", 0, "", map);
            }

            if (isFromBackPress) {
                openAppDialogCallback.onConfirm();
            }
        });

        // 0：弹窗未展示；1：弹窗已展示
        if (dialogRst == 0) {
            // Not shown: no click will arrive, so a back-press caller gets onCancel here instead.
            if (isFromBackPress) {
                openAppDialogCallback.onCancel();
            }
        } else if (dialogRst == 1) {
            // Shown: the dialog is recorded as shown before the show event is reported; a result
            // other than 0 or 1 runs neither branch.
            AdConfigDefaults.markOpenAppDialogShown();
            AppContext.reportEvent("30-3-1", "show", 0, "", map);
        }
    }

    @Override
    public String getSDKVersion() {
        // Hard-coded, not read from the SDK at run time.
        return "4.580.1450";
    }


}
