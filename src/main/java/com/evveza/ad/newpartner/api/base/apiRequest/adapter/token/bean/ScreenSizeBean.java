/*
 * Screen width and height from YYScreenUtil, captured once from the SDK context when the bean is
 * constructed.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.token.bean;

import com.evveza.ad.YYAdSdk;
import com.evveza.common.YYScreenUtil;

public class ScreenSizeBean {

    public int width = YYScreenUtil.getWidth(YYAdSdk.getContext());
    public int height = YYScreenUtil.getHeight(YYAdSdk.getContext());
}
