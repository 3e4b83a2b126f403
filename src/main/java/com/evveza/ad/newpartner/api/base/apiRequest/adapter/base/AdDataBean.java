/*
 * Holds one parsed API ad and serves it through NativeResponse. It stores creative fields,
 * deep-link and fallback data, bidding data, tracking URL lists, app info and video info.
 * registerViewForInteraction saves an AdInteractionListener. The listener is then called for
 * clicks on the registered views, for manual exposure through adShow, and for video clicks.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.base;

import android.view.MotionEvent;
import android.view.View;

import com.evveza.ad.base.v2.response.app.YYAdAppInfo;

import java.util.List;

@SuppressWarnings("all")
public class AdDataBean implements NativeResponse {
    private static final String TAG = "apiData";
    public String id; //广告唯一标识
    /**
     * The request id, material id, click id and fallback URL start as empty strings, not null.
     */
    public String requestId = ""; //本次请求的id
    public String crid = ""; //广告物料id
    public String title; //广告标题
    public String detail; //广告描述
    public String btnStr; // 按钮文案
    public List<String> imageList; //广告图片列表
    public String logoUrl; //广告图标地址
    public String clickid = ""; // 点击id
    public String downLoadUrl; //app 下载地址
    public String deeplink_url; //deep link 跳转地址
    public String click_url; //点击url
    public int fallback_type = 0; // deep link 跳转失败时的处理类型，默认 0
    public String fallback_url = "";
    public int adType = 0; //广告类型，默认 0
    public int content_type; // 0:图文内容; 1:视频内容
    public boolean isReported;
    /**
     * App info and video info are created up front, so their getters never return null unless a
     * caller replaces them.
     */
    public YYAdAppInfo appInfo = new YYAdAppInfo();
    public ApiVideoInfo videoInfo = new ApiVideoInfo();
    public int ecpm; //ecpm值
    public String ip; //ip
    public int width; //图片宽度
    public int height; //图片高度
    public List<String> exposureUrls;
    public List<String> clickUrls;
    public List<String> dpSuccessUrls;
    public List<String> dpFailUrls;
    public String biddingUrl; // bidding win 竞价 成功 使用

    /**
     * Set only by registerViewForInteraction with a non-null listener. adShow and onVideoClick do
     * nothing until it is set.
     */
    AdInteractionListener mListener;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return detail;
    }

    @Override
    public String getButtonStr() {
        return btnStr;
    }

    @Override
    public List<String> getImageList() {
        return imageList;
    }

    @Override
    public String getIconUrl() {
        return logoUrl;
    }

    @Override
    public String getCrid() {
        return crid;
    }

    @Override
    public String getDeepLinkUrl() {
        return deeplink_url;
    }

    @Override
    public int getFallbackType() {
        return fallback_type;
    }

    @Override
    public String getFallbackUrl() {
        return fallback_url;
    }

    @Override
    public String getClickUrl() {
        return click_url;
    }

    @Override
    public int getAdType() {
        return adType;
    }

    @Override
    public void registerViewForInteraction(List<View> clickableViews, boolean isExposured, AdInteractionListener listener) {
        // A null listener returns at once and keeps any listener stored earlier.
        if (listener == null) return;
        mListener = listener;
        //曝光; bind事件
        if (isExposured){
            // Exposure fires right away when the caller says the ad is already exposed, even if no
            // views are given.
            listener.onApiADExposed();
        }
        if (clickableViews == null || clickableViews.size() == 0) return;
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touch events unconsumed, so the click listener set below
                // still fires.
                return false;
            }
        };
        // Each view calls the listener passed to this call directly, not the mListener field.
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                listener.onApiAdClick();
            });
            view.setOnTouchListener(onTouchListener);
        }
    }

    @Override
    public void adShow() {
        // Exposure is reported only while isReported is false; this method does not set the flag
        // itself.
        if (mListener != null && !isReported){
            mListener.onApiADExposed();
        }
    }

    @Override
    public ApiVideoInfo getVideoInfo() {
        return videoInfo;
    }

    @Override
    public AdDataBean getAdDataBean() {
        // Returns this same instance, so changes made through it change this object.
        return this;
    }

    //视频点击
    public void onVideoClick(){
        if(mListener != null){
            mListener.onApiAdClick();
        }
    }

    @Override
    public int getContentType() {
        return content_type;
    }

    @Override
    public int getEcpm() {
        return ecpm;
    }

    @Override
    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public String getIp() {
        return ip;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public String getBiddingUrl() {
        return biddingUrl;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public List<String> getExposureUrls() {
        return exposureUrls;
    }

    @Override
    public List<String> getClickUrls() {
        return clickUrls;
    }

    @Override
    public List<String> getDpSuccessUrls() {
        return dpSuccessUrls;
    }

    @Override
    public List<String> getDpFailUrls() {
        return dpFailUrls;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return appInfo;
    }
}
