/*
 * Connects the shared BaseAdController contract to the GDT ad SDK (com.qq.e). Each load method
 * builds a fresh renderer object for the request and passes it the context, the slot or AdContent,
 * and usually the view factory from factory(). Some placements pick their renderer from the
 * AdContent style or type. Many v2 native and template slots have empty bodies, so their listeners
 * are never called. The only instance state is zoomOutView, which carries the zoomed-out splash
 * view from one initSplashClickEyeData call to the next. showOpenOrInstallAppDialog reports the
 * SDK dialog's result through BI events and an ApkStatusListener.
 */
package com.evveza.ad.newpartner.guangdiantong;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.YYAdShp;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.fullscreen.YYFullScreenLoadListener;
import com.evveza.ad.base.v2.response.insert.YYInsertLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.reward.YYRewardLoadListener;
import com.evveza.ad.base.v2.response.splash.YYSplashLoadListener;
import com.evveza.ad.base.v2.response.template.YYTemplateLoadListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.base.BaseAdController;
import com.evveza.ad.newpartner.guangdiantong.feed.GDTFeed;
import com.evveza.ad.newpartner.guangdiantong.splash.GDTSplash;
import com.evveza.ad.newpartner.guangdiantong.template.insert.GDTInterstitial;
import com.evveza.ad.newpartner.guangdiantong.template.reward.GDTReward;
import com.evveza.ad.newpartner.guangdiantong.zoom.SplashZoomOutManager;
import com.evveza.ad.partner.GuangDianTong.ExpressRewardVideo;
import com.evveza.ad.partner.GuangDianTong.NativeInterstitial;
import com.evveza.ad.partner.GuangDianTong.RewardVideo;
import com.evveza.ad.partner.GuangDianTong.Splash;
import com.evveza.ad.partner.GuangDianTong.feedSplash.GDTFeedSplash;
import com.evveza.ad.partner.GuangDianTong.screensplash.ReadPageScreenSplash;
import com.evveza.ad.partner.GuangDianTong.selfrender.NativeSelfRender;
import com.evveza.common.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class GDTController extends BaseAdController {
    /**
     * The splash view currently shown zoomed out, or null. It is kept so the next zoom-out can
     * detach it from its parent before adding a new one.
     */
    private ViewGroup zoomOutView;

    @Override
    public void init(String appId) {
        // Initializes the SDK with the context held by YYAdSdk rather than a caller's activity, so
        // the caller never has to supply a context.
        GDTAdSdk.init(YYAdSdk.getContext(), appId);
    }

    /**
     * Runs only when SplashZoomOutManager's isGDTVFlag is set. The flag is cleared first, so
     * further calls do nothing until something sets it again.
     */
    public void initSplashClickEyeData(Activity activity){
        if (SplashZoomOutManager.getInstance().isGDTVFlag) {
            //重置标志位
            SplashZoomOutManager.getInstance().isGDTVFlag = false;
            //移除旧的View
            if (zoomOutView != null) {
                // Removes the previous zoomed view before starting a new one, so two zoomed views
                // never sit in the window at once.
                ViewUtils.removeFromParent(zoomOutView);
                zoomOutView = null;
            }
            SplashZoomOutManager zoomOutManager = SplashZoomOutManager.getInstance();
            // The ad is captured here because animationEnd runs later. At that point it calls
            // zoomOutAnimationFinish to tell the SDK the zoom animation has ended.
            final SplashAD ad = zoomOutManager.getSplashAD();
            // Hands the manager the window's decor view and the content view, and keeps the
            // returned view so it can be removed on the next call.
            zoomOutView = zoomOutManager.startZoomOut(
                    (ViewGroup) activity.getWindow().getDecorView(),
                    (ViewGroup) activity.findViewById(android.R.id.content),
                    new SplashZoomOutManager.AnimationCallBack() {
                        @Override
                        public void animationStart(int animationTime) {
                        }

                        @Override
                        public void animationEnd() {
                            ad.zoomOutAnimationFinish();
                        }
                    });
        }
    }

    @Override
    public void loadSplashAd(Context context, YYAdSlot slot, YYSplashLoadListener listener) {
        // Each request gets its own GDTSplash, which builds its view through the controller's
        // factory.
        new GDTSplash().loadAd(context, slot, factory(), listener);
    }

    @Override
    public void loadInsertAd(Context context, YYAdSlot slot, YYInsertLoadListener listener) {
        new GDTInterstitial().loadAd(context, slot, listener);
    }

    @Override
    public void loadInsertScreen(Activity activity, AdContent content) {
        // Unlike the v2 loaders, this takes a ready AdContent and shows it at once, with no load
        // listener.
        new NativeInterstitial().show(activity, content);
    }

    @Override
    public void loadRewardAd(Context context, YYAdSlot slot, YYRewardLoadListener listener) {
        new GDTReward().loadAd(context, slot, listener);
    }

    @Override
    public void loadFullScreenVideo(Activity activity, AdContent content, ViewGroup adContainer) {
        // Only reward-type video is handled; any other video type returns without showing
        // anything. Template ads use ExpressRewardVideo and others use RewardVideo. Both get a
        // fixed label, a count of 1, an empty JSON scene id and notify set to true, in the same
        // argument order that loadRewardVideoAd forwards.
        if (content.getVideoType() == AdContent.VideoTypeReward){
            if (content.getType() == AdContent.AdTypeTemplate){
                new ExpressRewardVideo().show(activity, content, "全屏视频", 1, "{}", true);
            }else {
                new RewardVideo().show(activity, content, "全屏视频", 1, "{}", true);
            }
        }
    }

    /**
     * This slot and the following native and template v2 slots, up to loadTemplateDrawAd, are
     * empty: nothing is requested and the listener is never invoked.
     */
    @Override
    public void loadFullScreenAd(Context context, YYAdSlot slot, YYFullScreenLoadListener listener) {
    }

    @Override
    public void loadNativePortraitAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {
    }

    @Override
    public void loadNativeLiveAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {
    }

    @Override
    public void loadNativePatchAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {
    }

    @Override
    public void loadNativeInsertAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {
    }

    @Override
    public void loadNativeBannerAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {
    }

    @Override
    public void loadNativeDrawAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {
    }

    @Override
    public void loadTemplateFeedAd(Context context, YYAdSlot slot, YYTemplateLoadListener listener) {
    }

    @Override
    public void loadTemplateBannerAd(Context context, YYAdSlot slot, YYTemplateLoadListener listener) {
    }

    @Override
    public void loadTemplateDrawAd(Context context, YYAdSlot slot, YYTemplateLoadListener listener) {
    }

    @Override
    public void loadNativeFeedAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {
        // Native feed is the only v2 native slot this controller serves. It is rendered by GDTFeed
        // with the shared view factory.
        new GDTFeed().loadAd(context, slot, factory(), listener);
    }

    @Override
    public void loadSplash(Activity activity, AdContent content, ViewGroup container, View widget, boolean disLogic, int second) {
        // The style is compared from the constant side, so a null style falls through to the
        // ordinary splash. The feed-based splash gets neither the container nor the widget.
        if ("splashCompatibleStream".equals(content.getStyle())){
            GDTFeedSplash gdtFeedSplash = new GDTFeedSplash();
            gdtFeedSplash.loadAd(activity, content, second);
            return;
        }
        // The widget argument is not used by either splash path.
        new Splash().showSplash(activity, container, content, disLogic, second);
    }

    @Override
    public void loadBookShelfLeftImg(Activity activity, AdContent content, ViewGroup container) {
        // The fourth argument is false here and in every self-render placement except
        // loadBookStoreThreeImg, which passes true.
        new NativeSelfRender().loadAd(activity, container, content, false, factory());
    }

    @Override
    public void loadBookShelfCover(Activity activity, AdContent content, ViewGroup container) {
        new NativeSelfRender().loadAd(activity, container, content, false, factory());
    }

    @Override
    public void loadBookShelfBanner(Activity activity, AdContent content, ViewGroup container) {
        new NativeSelfRender().loadAd(activity, container, content, false, factory());
    }

    @Override
    public void loadReadPageBanner(Activity activity, AdContent content, ViewGroup container) {
        new NativeSelfRender().loadAd(activity, container, content, false, factory());
    }

    @Override
    public void loadReadPageScreen(Activity activity, AdContent content, ViewGroup container) {
        // Read-page screens with style "adSplash" use the splash-like screen renderer; every other
        // style uses the ordinary self-render.
        if (content.getStyle().equals("adSplash")){
            new ReadPageScreenSplash().loadAd(activity, container, content, factory());
        }else {
            new NativeSelfRender().loadAd(activity, container, content, false, factory());
        }
    }

    @Override
    public void loadCommonPool(Context context, AdContent content, ViewGroup container) {
        // Same routing as loadReadPageScreen, but it takes a plain Context. A null style goes to
        // the self-render branch.
        if ("adSplash".equals(content.getStyle())){
            new ReadPageScreenSplash().loadAd(context, container, content, factory());
        }else {
            new NativeSelfRender().loadAd(context, container, content, false, factory());
        }
    }

    @Override
    public void loadWebBanner(Activity activity, AdContent content, ViewGroup container) {
        new NativeSelfRender().loadAd(activity, container, content, false, factory());
    }

    @Override
    public void loadGameBanner(Activity activity, AdContent content, ViewGroup container) {
        new NativeSelfRender().loadAd(activity, container, content, false, factory());
    }

    @Override
    public void loadGameInsertScreen(Activity activity, AdContent content, ViewGroup container) {
        new NativeSelfRender().loadAd(activity, container, content, false, factory());
    }

    @Override
    public void loadBookStoreRightImg(Activity activity, AdContent content, ViewGroup container) {
        new NativeSelfRender().loadAd(activity, container, content, false, factory());
    }

    @Override
    public void loadBookStoreBigImg(Activity activity, AdContent content, ViewGroup container) {
        new NativeSelfRender().loadAd(activity, container, content, false, factory());
    }

    @Override
    public void loadBookStoreThreeImg(Activity activity, AdContent content, ViewGroup container) {
        // The only self-render placement that passes true as the fourth argument.
        new NativeSelfRender().loadAd(activity, container, content, true, factory());
    }

    /**
     * Frees nothing. zoomOutView stays attached until a later zoom-out replaces it.
     */
    @Override
    public void release() {

    }

    @Override
    public void loadRewardVideoAd(Activity activity, AdContent content, ViewGroup container, String preloadCacheType, int numRequested, String sceneId, boolean needNotify) {
        // Chooses the express variant for template ads and forwards every caller argument
        // unchanged to either variant.
        if (content.getType() == AdContent.AdTypeTemplate){
            new ExpressRewardVideo().show(activity, content, preloadCacheType, numRequested, sceneId, needNotify);
        }else {
            new RewardVideo().show(activity, content, preloadCacheType, numRequested, sceneId, needNotify);
        }
    }

    @Override
    public void loadLotteryResult(Activity activity, AdContent content, ViewGroup container) {
        new NativeSelfRender().loadAd(activity, container, content, false, factory());
    }

    @Override
    public void loadWelfareSignIn(Activity activity, AdContent content, ViewGroup container) {
        new NativeSelfRender().loadAd(activity, container, content, false, factory());
    }

    @Override
    public void loadChapterEnd(Activity activity, AdContent content, ViewGroup container) {
        new NativeSelfRender().loadAd(activity, container, content, false, factory());
    }

    @Override
    public YYAdViewSingleFactory createViewFactory() {
        // Returns a new factory instance on each call.
        return new GDTViewFactory();
    }

    /**
     * Sends the value of YYAdSdk.getWChatOpenID() to the SDK under the key "wxopenid". Each call
     * builds a fresh map, replacing the extra user data set by any earlier call.
     */
    public void setGlobalExtra() {
        Map<String, String> map = new HashMap<>();
        //自定义数据
        map.put("wxopenid", YYAdSdk.getWChatOpenID());
        GlobalSetting.setExtraUserData(map);
    }

    /**
     * The SDK returns a status right away and reports a button press later through the lambda. The
     * listener is used only when addNotify is true, so callers passing false may give a null
     * listener.
     */
    public void showOpenOrInstallAppDialog(boolean addNotify, ApkStatusListener listener){
        HashMap<String, String> biParams = new HashMap<>();
        // The same BI parameters are attached to the show event and to both click events.
        biParams.put("type", "2");
        biParams.put("cp", "guangdiantong");
        int status = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(isClickButton -> {
            // Logs event 30-3-2 when isClickButton is 1 and 30-3-3 for any other value. It then
            // notifies onButtonClick in both cases.
            if (isClickButton == 1) {
                YYAdSdk.addBiData("30-3-2", "click", 0, "", biParams);
            }else {
                YYAdSdk.addBiData("30-3-3", "click", 0, "", biParams);
            }
            if (addNotify) {
                listener.onButtonClick();
            }
        });
        // Status 0 leads only to noInstallApp, and status 1 only to recording and logging the
        // show. Any other status does nothing.
        if (status == 0){
            if (addNotify) {
                listener.noInstallApp();
            }
        }else if (status == 1){
            // Stores the dialog time through YYAdShp before logging the 30-3-1 show event.
            YYAdShp.setGdtAppDialogTime();
            YYAdSdk.addBiData("30-3-1", "show", 0, "", biParams);
        }
    }
}
