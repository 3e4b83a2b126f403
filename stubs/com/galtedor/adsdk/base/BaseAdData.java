// Stand-in for the Galtedor ad SDK's BaseAdData: the context and the click report of an ad.
package com.galtedor.adsdk.base;

import android.content.Context;

import com.galtedor.adsdk.AdClickInfo;

public class BaseAdData {
    public Context mContext;

    public BaseAdData(Context context) {
        this.mContext = context;
    }

    public void innerReportClick(int width, int height, AdClickInfo adClickInfo, String adId, String requestId,
                                 boolean isVideo, int buttonType) {
    }
}
