package com.bririvan.sdk.track;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.sdk.ads.BidRequest;
import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.util2.CommonUtils;

/**
 * Builds the bid request of a channel ad: one impression for the code id, with the app and
 * device of this install.
 */
public final class AdRequestBuilder {

    private AdRequestBuilder() {
    }

    public static BidRequest.Impression buildImpression(String codeId, boolean isVertical, boolean isBidding) {
        BidRequest.Impression.ImpressionBuilder builder = BidRequest.Impression.newBuilder();
        builder.id = 1;
        builder.adslotId = codeId;
        return new BidRequest.Impression(builder);
    }

    public static BidRequest build(Context context, BidRequest.Impression impression, String requestId) {
        BidRequest.BidRequestBuilder builder = BidRequest.newBuilder();
        builder.rid = TextUtils.isEmpty(requestId) ? CommonUtils.generateUuid() : requestId;
        builder.reqTms = System.currentTimeMillis();
        builder.imp.add(impression);
        builder.app = SdkExecutors.getAppConfig(context);
        builder.sdkVersion = SdkExecutors.getConfigManager().getSdkVersion();
        builder.personalizedAd = SdkExecutors.getConfigManager().isPersonalRecommend();
        return new BidRequest(builder);
    }
}
