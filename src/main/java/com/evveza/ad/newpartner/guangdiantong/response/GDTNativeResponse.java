/*
 * Interface for a native ad response that also exposes a pendant promotion address.
 */
package com.evveza.ad.newpartner.guangdiantong.response;

import com.evveza.ad.base.v2.response.render.YYNativeResponse;

public interface GDTNativeResponse extends YYNativeResponse {
    /**
     * 获取挂件推广地址
     */
    String getPendantUrl();
}
