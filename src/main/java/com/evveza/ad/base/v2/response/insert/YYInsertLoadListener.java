/*
 * Load callback for insert ads, delivering one response object when the request succeeds.
 */
package com.evveza.ad.base.v2.response.insert;

import com.evveza.ad.base.v2.response.YYAdLoadListener;

public interface YYInsertLoadListener extends YYAdLoadListener {

    /**
     * 当广告请求有响应时触发，将返回一个插屏广告的对象
     *
     * @param ad 返回一个插屏广告的对象
     */
    void onAdLoad(YYInsertResponse ad);
}
