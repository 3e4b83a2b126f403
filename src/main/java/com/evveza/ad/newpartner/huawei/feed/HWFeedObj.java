/*
 * Adapts a HiAd INativeAd to the YYNativeObj contract. Shared rendering code can then read the
 * title, description, icon, call-to-action text, one image URL and the image size from it.
 * Interaction is wired in registerViewForInteraction: the base class records the views first, then
 * the ad is bound to the caller's PPSNativeView. SDK clicks and impressions are forwarded to
 * onAdClick and onAdExposed. Expiry is based on time since loadAdTime. The lifecycle and bidding
 * hooks have empty bodies.
 */
package com.evveza.ad.newpartner.huawei.feed;

import android.content.Context;
import android.view.View;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.NativeVideoView;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.ad.newpartner.huawei.HWUtils;

import java.util.ArrayList;
import java.util.List;

public class HWFeedObj extends YYNativeObj<INativeAd, View> {

    public HWFeedObj(INativeAd ad, YYAdSlot slot) {
        super(ad, slot);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public boolean isValid() {
        // The comparison is strict. With a limit of 60000 ms, an ad loaded 59999 ms ago is still
        // valid, but one loaded 60000 ms ago is not.
        return (System.currentTimeMillis() - loadAdTime) < HWUtils.nativeAdValidTime();
    }

    @Override
    public void destroy() {

    }

    @Override
    public View getNativeView(Context context) {
        return null;
    }

    @Override
    public boolean isVerticalAd() {
        // Index 0 is the width and index 1 the height, matching width() and height(). For example,
        // 720x1280 gives true, while 1280x720 or a square image gives false.
        int[] imageRect = HWUtils.getImageRect(nativeAd.getImageInfos());
        return imageRect[0] < imageRect[1];
    }

    @Override
    public void registerViewForInteraction(View nativeView, View videoContainer,
                                           View creativeButton, List<View> clickViews,
                                           List<View> creativeViews,
                                           List<View> closeViews,
                                           YYInteractionListener yyInteractionListener) {
        // The base class is registered first, so it holds the views and listener before the SDK
        // binding below.
        super.registerViewForInteraction(nativeView, videoContainer, creativeButton,
                clickViews, creativeViews, closeViews, yyInteractionListener);
        // 注册视图
        PPSNativeView adView = (PPSNativeView) nativeView;
        // nativeView must be a PPSNativeView and videoContainer a NativeVideoView, or null; any
        // other view type throws ClassCastException.
        NativeVideoView videoView = (NativeVideoView) videoContainer;
        // With a null nativeView no SDK binding happens, so no click or impression callbacks are
        // forwarded.
        if(adView != null) {
            adView.register(nativeAd);
            if (getMaterialType() == 2){
                // 视频素材：绑定点击视图与视频视图，并加载预览图
                ArrayList<View> list = new ArrayList<>(clickViews);
                // On this path clickViews and videoContainer must both be non-null. The list copy
                // and getPreviewImageView would throw otherwise.
                adView.register(nativeAd, list, videoView);
                HWUtils.loadImg(HWUtils.getImageUrl(nativeAd), videoView.getPreviewImageView());
            }
            // Both listeners route SDK events into the base-class handlers, so reporting goes
            // through the shared pipeline.
            adView.setOnNativeAdClickListener(view -> onAdClick());
            adView.setOnNativeAdImpressionListener(this::onAdExposed);
        }
    }

    @Override
    public int width() {
        // The size is recomputed from the ad's image infos on every call; it is not cached.
        return HWUtils.getImageRect(nativeAd.getImageInfos())[0];
    }

    @Override
    public int height() {
        return HWUtils.getImageRect(nativeAd.getImageInfos())[1];
    }

    @Override
    public void willShow() {

    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd.getDescription();
    }

    @Override
    public String getIcon() {
        return HWUtils.getIconUrl(nativeAd);
    }

    @Override
    public String buttonStr() {
        return nativeAd.getCta();
    }

    @Override
    public List<String> getImageUrls() {
        List<String> list = new ArrayList<>();
        // The list always holds exactly one entry, whatever HWUtils.getImageUrl returns.
        list.add(HWUtils.getImageUrl(nativeAd));
        return list;
    }

    @Override
    public void biddingSuccess(int price) {

    }

    @Override
    public void biddingFail(int winEcpm, int adnId, String reason) {

    }
}
