/*
 * Contract a single rendered native ad view fulfils so that a group can bind, attach, theme, close
 * and remove it.
 */
package com.evveza.ad.base.response.render.single;

import android.view.View;
import android.view.ViewGroup;

import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.YYNativeView;

/**
 * 每个使用 YYAdView 渲染的原生广告，都需要实现这个接口
 * */
@Deprecated
public interface YYSingleNativeView extends YYNativeView {
    /**
     * 将广告数据绑定到视图上
     */
    View[] bindAdToView(ViewGroup root, ThemeModel theme);

    /**
     * 确定广告的样式
     */
    int getAdStyle();

    /**
     * Return the layout and child index the view was created with.
     */
    int getLayout();

    int getChildrenIndex();

    /**
     * The listener receives this view's close requests.
     */
    void setAdViewListener(YYSingleAdListener readViewListener);

    /**
     * 注册广告的交互事件
     */
    void registerViewForInteraction(
            View clickView,
            View closeView,
            View viewGroup,
            View[] clickViews,
            YYInteractionListener listener);

    /**
     * Detaches this view's root from its current parent.
     */
    void removeFromParent();
}
