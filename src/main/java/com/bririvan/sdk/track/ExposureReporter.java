package com.bririvan.sdk.track;

import android.text.TextUtils;

import com.bririvan.sdk.ads.BidResponse;
import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.network.AdResponseCallback;
import com.bririvan.sdk.util2.Logger;

/**
 * Impression tracking of an ad: calls each of its impression URLs once.
 */
public final class ExposureReporter {

    private ExposureReporter() {
    }

    public static void reportExposureWithPush(BidResponse.SeatBid.Ad ad, boolean isPush, String eventId) {
        if (ad == null || ad.getImpressionTrackingUrls() == null) {
            return;
        }
        for (String url : ad.getImpressionTrackingUrls()) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            SdkExecutors.getRequestClient().get(url, new AdResponseCallback() {
                @Override
                public void onError(String message) {
                    Logger.logError(eventId + "曝光上报失败: " + message);
                }
            });
        }
    }
}
