package com.evveza.ad.base.v2.response;

import com.evveza.ad.base.v2.request.YYAdSlot;

/**
 * Both failure callbacks pass the slot, so one listener can tell which placement failed.
 */
public interface YYAdLoadListener {

    /**
     * 广告加载成功
     * @param responseBase
     */
    void advertisementLoadSuccess(YYResponseBase responseBase);

    /**
     * 广告加载失败
     * @param msg
     * @param slot
     */
    void advertisementLoadFail(String msg, YYAdSlot slot);

    /**
     * 错误信息回调
     * @param code
     * @param msg
     * @param slot
     */
    void onError(int code, String msg, YYAdSlot slot);
}
