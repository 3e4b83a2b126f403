/*
 * Load callback for rewarded ads, delivering one response object on success.
 */
package com.evveza.ad.base.v2.response.reward;

import com.evveza.ad.base.v2.response.YYAdLoadListener;

public interface YYRewardLoadListener extends YYAdLoadListener {

    /**
     * 当广告请求有响应时触发，将返回一个视频广告的对象
     *
     * @param ad 返回一个视频广告的对象
     */
    void onAdLoad(YYRewardResponse ad);
}
