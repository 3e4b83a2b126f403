/*
 * Load callback for full-screen ads; on success it receives a single response object, not a list.
 */
package com.evveza.ad.base.v2.response.fullscreen;

import com.evveza.ad.base.v2.response.YYAdLoadListener;

public interface YYFullScreenLoadListener extends YYAdLoadListener {

    /**
     * 当广告请求有响应时触发，将返回一个视频广告的对象
     *
     * @param ad 返回一个视频广告的对象
     */
    void onAdLoad(YYFullScreenResponse ad);
}
