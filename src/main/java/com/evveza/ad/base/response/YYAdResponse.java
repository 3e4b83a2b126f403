package com.evveza.ad.base.response;

import com.evveza.ad.base.v2.request.YYAdSlot;

/**
 * YYAdResponse 广告基类，所有的广告对象必须需要实现此接口
 */
@Deprecated
public interface YYAdResponse {

    /**
     * 判断应用下载,如果 true，说明广告会引起用户下载应用的行为
     */
    boolean isDownload();

    /**
     * 设置子广告创建的顺序
     */
    void setChildrenIndex(int readViewIndex);

    /**
     * 获得 YYAdSlot 广告位对象
     */
    YYAdSlot getAdSlot();

    /**
     * 设置布局ID
     */
    void setLayout(int layout);

    /**
     * 返回竞价金额
     */
    int getEcpm();

    /**
     * 广告是否有效
     */
    boolean isValid();

    /**
     * 对竞价失败的处理，上报原因
     */
    void biddingFail(int ecpm, int reason, String adSource);

    /**
     * 对竞价成功的处理
     */
    void biddingSuccess(int ecpm, int secondEcpm);

    /**
     * 查看广告的视频宽高信息，如果是false 是横图，如果是true是竖图
     */
    boolean isVerticalAd();

    /**
     * 返回广告样式
     */
    int getAdStyle();

    /**
     * 返回广告素材类型
     */
    int getMaterialType();

    /**
     * 返回广告行为
     */
    int getBehavior();

    /**
     * 资源回收
     * 1、在onDestroy()方法内调用
     */
    void destroy();

    /**
     * 广告将被展示之前的回调方法
     */
    void willShow();

    /**
     * 在onPause()方法内调用
     */
    void pause();

    /**
     * 在onResume()方法内调用
     */
    void resume();
}
