/*
 * Load callback for native ads; unlike the other formats, it receives a list of responses.
 */
package com.evveza.ad.base.v2.response.render;

import com.evveza.ad.base.v2.response.YYAdLoadListener;

import java.util.List;

public interface YYNativeLoadListener extends YYAdLoadListener {


    /**
     * 广告加载成功时回调，返回原生广告列表
     *
     * @param list 原生广告列表
     */
    void onAdLoad(List<YYNativeResponse> list);

}
