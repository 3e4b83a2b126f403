package app.ads.api.sdk.ad.feed;

import app.nativead.NativeAd2;

/**
 * A feed ad of the in-house API SDK: a native ad of the app's own ad server plus the report data
 * and style type the feed list hands on to its wrapper.
 */
public interface ApiFeedAd extends NativeAd2 {

    String getReportData();

    int getStyleType();
}
