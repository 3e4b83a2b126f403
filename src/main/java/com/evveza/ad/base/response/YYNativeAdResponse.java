/*
 * Defines the native-ad contract on top of the base ad response. Besides bidding and lifecycle
 * calls, it exposes the creative content (icon, title, description, images, app info, button text)
 * along with the raw type and the load time. It also provides the rendering hooks:
 * createNativeView builds a single-ad view, and that view later forwards
 * registerViewForInteraction here to bind its click and close views.
 */
package com.evveza.ad.base.response;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;

import java.util.List;

/**
 * 这个子接口是用来处理原生的广告的，屏蔽了各广告平台的差异
 * */
@Deprecated
public interface YYNativeAdResponse extends YYAdResponse{

    /**
     * 创建渲染框架，这些需要从 factory 中加载
     * */
    YYSingleNativeView createNativeView(Context context);

    /**
     * 获得广告的图标
     */
    String getIcon();

    /**
     * 获得推广应用信息
     */
    YYAdAppInfo getAppInfo();

    /**
     * 获得广告的图片地址
     */
    List<String> getImageUrls();

    /**
     * 获得广告的标题
     */
    String getTitle();

    /**
     * 获得广告的描述
     */
    String getDesc();

    /**
     * 请求接口的具体内容
     */
    AdContent getAdContent();

    /**
     * Time in milliseconds; YYNativeAdObjOld stamps it with System.currentTimeMillis() when the
     * wrapper is constructed.
     */
    long getLoadTime();

    /**
     * 返回最原始的广告类型
     */
    int getType();

    /**
     * 获得按钮的文字
     */
    String buttonStr();

    /**
     * 获得广告显示的View
     */
    View getView(Context context);

    /**
     * 设置广告绑定到的View
     */
    void registerViewForInteraction(
            View clickView, View closeView, View viewGroup,
            View[] clickViews, YYInteractionListener listener);

    /**
     * Direct display paths that take a container instead of going through createNativeView.
     */
    void screenSplashAdShow(ViewGroup container);
    void showAd(Context context, ViewGroup viewGroup);
}
