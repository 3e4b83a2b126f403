package com.evveza.ad.newpartner.api.base.apiRequest.adapter.base;

import android.view.View;

import com.evveza.ad.base.v2.response.app.YYAdAppInfo;

import java.util.List;

/**
 * Source-neutral view of one API ad. AdDataBean implements it and returns itself from
 * getAdDataBean.
 */
public interface NativeResponse {

    //广告标题
    String getTitle();

    //广告描述内容
    String getDesc();

    // 按钮文案
    String getButtonStr();

    //广告图片地址，可能是多图，视具体广告类型而定
    List<String> getImageList();

    //广告图标地址
    String getIconUrl();

    //广告物料id
    String getCrid();

    //deep link 跳转地址
    String getDeepLinkUrl();

    //deep link 跳转失败时的处理类型
    int getFallbackType();

    //deep link 跳转失败时使用的地址
    String getFallbackUrl();

    //点击url
    String getClickUrl();

    //广告id
    String getId();

    //广告类型
    int getAdType();

    //注册点击区域，用于监听曝光与点击
    void registerViewForInteraction(List<View> clickableViews,boolean isExposured, NativeResponse.AdInteractionListener listener);

    //手动曝光
    void adShow();

    //视频信息-视频时用
     ApiVideoInfo getVideoInfo();

    //获取数据
    AdDataBean getAdDataBean();

    //图文内容类型，0纯图文类型 1视频类型
    int getContentType();

    //ecpm值
    int getEcpm();

    //ecpm值
    void setEcpm(int ecpm);

    /**
     * The IP is kept with the ad. AdDataBean stores it as given.
     */
    void setIp(String ip);

    String getIp();

    //requestId
    String getRequestId();

    //竞价url
    String getBiddingUrl();

    //竞价后，点击上报地址
    List<String> getClickUrls();
    //竞价后，曝光上报地址
    List<String> getExposureUrls();
    //竞价后，deep link 成功上报地址
    List<String> getDpSuccessUrls();
    //竞价后，deep link 失败上报地址
    List<String> getDpFailUrls();

    //图文图片宽度
    int getWidth();
    //图文图片高度
    int getHeight();

    /**
     * AdDataBean starts this as a new object, so it is non-null unless reassigned.
     */
    YYAdAppInfo getAppInfo();


    /**
     * Callbacks for the ad's exposure and click. AdDataBean may fire exposure more than once
     * through adShow.
     */
    public interface AdInteractionListener {
        //曝光
        void onApiADExposed();
        //点击
        void onApiAdClick();
    }
}
