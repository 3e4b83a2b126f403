package com.evveza.ad.base.v2.response;

import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.base.YYAdExtraInfo;

/**
 * Three prices are kept apart: the insured floor, the converted ecpm and the real ecpm. Do not
 * swap getEcpm and getRealEcpm when comparing bids.
 */
public interface YYCommonParams {

    /**
     * requestId
     */
    String getRequestId();

    /**
     * 此次请求的加载时间
     */
    long loadTime();

    /**
     * 返回广告投放的位置
     */
    YYAdSlot getSlot();

    /**
     * 返回广告样式
     * @return 广告样式
     */
    int getAdStyle();

    /**
     * 返回广告SDK的类型
     * @return 广告SDK的类型
     */
    String getCp();

    /**
     * 是否是下载类型
     */
    boolean isDownload();

    /**
     * 返回广告的附加信息
     */
    YYAdExtraInfo getExtra();

    /**
     * 返回最低底价
     * @return 最低底价
     */
    int getInsuredEcpm();

    /**
     * 返回转化后的价格
     * @return 转化后的价格
     */
    int getEcpm();

    /**
     * 返回真实价格
     * @return 返回真实价格
     */
    int getRealEcpm();

    /**
     * 返回点击行为
     * @return 点击行为
     */
    int getBehavior();

    /**
     * 返回此次广告的物料类型
     */
    int getMaterialType();
}
