package app.ads.api.sdk.ad.feed;

import java.util.List;

/**
 * Answers a feed ad request of the in-house API SDK.
 */
public interface ApiFeedAdListener {

    void onError(int code, String message);

    void onAdLoad(List<ApiFeedAd> ads);
}
