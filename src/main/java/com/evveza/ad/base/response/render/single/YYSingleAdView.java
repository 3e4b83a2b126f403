/*
 * Base view that renders one native ad response. It inflates its layout at construction, keeps the
 * ad together with its layout and child index, and forwards lifecycle, show and interaction calls
 * to the ad object. A container such as YYGroupAdView registers itself through setAdViewListener,
 * attaches the root with addViewToParent, and is told about closing through closeAd. For video
 * material, addTemplateView places the ad's own view into the template container supplied by the
 * subclass.
 */
package com.evveza.ad.base.response.render.single;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.view.base.YYAdView;
import com.evveza.common.YYUtils;

@Deprecated
public abstract class YYSingleAdView<T extends YYNativeAdResponse> extends YYAdView implements YYSingleNativeView {
    public T nativeAd;
    YYSingleAdListener adViewListener;
    int layout;
    int childrenIndex;

    @Deprecated
    YYSingleAdView() {
    }

    public YYSingleAdView(Context context, T nativeAd, int layout, int childrenIndex) {
        // The fields are assigned before inflation so that overrides of layoutId() and
        // onCreateView() can already read nativeAd, layout and childrenIndex.
        this.nativeAd = nativeAd;
        this.layout = layout;
        this.childrenIndex = childrenIndex;
        //初始化view
        rootView = LayoutInflater.from(context).inflate(layoutId(), null, false);
        onCreateView();
    }

    @Override
    public void setAdViewListener(YYSingleAdListener readViewListener) {
        this.adViewListener = readViewListener;
    }

    /**
     * 视频素材的广告，把广告自己的View添加到模板容器中
     */
    public void addTemplateView() {
        // Only material type 2 goes on; any other material returns without touching the layout.
        if (nativeAd.getMaterialType() != 2) return;
        // findTemplateViewRoot must return a ViewGroup or null, otherwise this cast throws
        // ClassCastException.
        ViewGroup container = (ViewGroup) findTemplateViewRoot();
        // Returns silently when the subclass opts out, when there is no template root, or when the
        // ad supplies no view; getView is called again for the actual add.
        if (!needAddTemplateView() || container == null || nativeAd.getView(getContext()) == null) return;
        container.addView(nativeAd.getView(getContext()));
    }

    /**
     * 判断是否需要添加模板View
     */
    public boolean needAddTemplateView(){return true;}

    /**
     * 获得 视频的根布局
     */
    public abstract View findTemplateViewRoot();

    @Override
    public void addViewToParent(ViewGroup viewGroup) {
        viewGroup.addView(rootView);
        onViewCreated();
    }

    /**
     * 通知监听者关闭广告
     */
    public void closeAd() {
        // With no listener registered, closing does nothing.
        if (adViewListener == null) return;
        adViewListener.onAdClose();
    }

    @Override
    public int getAdStyle() {
        // The style comes from the ad object, which is what YYGroupAdView.isContainsLive checks.
        return nativeAd.getAdStyle();
    }

    @Override
    public int getLayout() {
        return layout;
    }

    @Override
    public int getChildrenIndex() {
        return childrenIndex;
    }

    @Override
    public void onDestroy() {
        // Only the ad object is released here; the view is detached separately through
        // removeFromParent.
        nativeAd.destroy();
    }

    @Override
    public void onPause() {
        nativeAd.pause();
    }

    @Override
    public void onResume() {
        nativeAd.resume();
    }

    @Override
    public void registerViewForInteraction(View clickView, View closeView, View viewGroup, View[] clickViews, YYInteractionListener listener) {
        nativeAd.registerViewForInteraction(clickView, closeView, viewGroup, clickViews, listener);
    }

    @Override
    public void removeFromParent() {
        YYUtils.removeFromParent(rootView);
    }

    @Override
    public void viewWillShow() {
        nativeAd.willShow();
    }

    public abstract int videoLayoutId();

    public abstract int defaultIcon();
}
