package app.ads.api.sdk.ad.feed;

import app.nativead.NativeAd2;

/**
 * A feed ad of the in-house API SDK: a native ad of the app's own ad server plus the report data
 * and style type the feed list hands on to its wrapper. Every API native ad (BaseNativeAd) is one;
 * the handlers deliver it inside their feed form (ApiBaseResponse.adObject).
 */
public interface ApiFeedAd extends NativeAd2 {

    /**
     * The server's extra data of the ad, reported back with its events.
     */
    default String getReportData() {
        return getExtra();
    }

    default int getStyleType() {
        return getTemplateType();
    }
}
