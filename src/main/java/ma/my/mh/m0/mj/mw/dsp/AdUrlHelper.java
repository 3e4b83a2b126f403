package ma.my.mh.m0.mj.mw.dsp;

import android.net.Uri;
import android.text.TextUtils;

import com.evveza.common.util.Util;

import java.util.Map;

import ad.loader.impl.ClickTrackInfo;
import ads.sdk.AdSdk;
import app.ad.sdk.core.net.AdHttpClient;
import app.nativead.TouchInfo;

/**
 * URL helpers of the app's own ad server ads: the placeholders every tracker may carry, the book of
 * a book-promotion page, and the click-coordinate report.
 */
public final class AdUrlHelper {

    /**
     * The bookId query value of a book-promotion page, 0 when there is none.
     */
    public static int parseBookId(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return 0;
        }
        try {
            String bookId = Uri.parse(pageUrl).getQueryParameter("bookId");
            return TextUtils.isEmpty(bookId) ? 0 : Integer.parseInt(bookId.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Replaces the fixed placeholders: time (__TS__, ms), view size and touch points, the video
     * second played, the external id, the request id and, except for pdd and qhapi whose prices go
     * in encrypted, the price (ecpmString when the server sent one).
     */
    public static String buildUrl(String url, String cp, long videoSecond, String externalId,
                                  ads.sdk.callback.AdRequest apiSlot, int ecpm, String ecpmString,
                                  String requestId, TouchInfo touch) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        url = url.replace("__TS__", String.valueOf(System.currentTimeMillis()))
                .replace("__VIDEO_TIME__", String.valueOf(videoSecond))
                .replace("__EXT_DATA__", externalId == null ? "" : externalId)
                .replace("__REQUEST_ID__", requestId == null ? "" : requestId);
        if (touch != null) {
            url = url.replace("__WIDTH__", String.valueOf(touch.getWidth()))
                    .replace("__HEIGHT__", String.valueOf(touch.getHeight()))
                    .replace("__DOWN_X__", String.valueOf((int) touch.getDownX()))
                    .replace("__DOWN_Y__", String.valueOf((int) touch.getDownY()))
                    .replace("__UP_X__", String.valueOf((int) touch.getUpX()))
                    .replace("__UP_Y__", String.valueOf((int) touch.getUpY()));
        }
        if (!"pdd".equals(cp) && !"qhapi".equals(cp)) {
            url = url.replace("__PRICE__", TextUtils.isEmpty(ecpmString) ? String.valueOf(ecpm) : ecpmString);
        }
        return url;
    }

    /**
     * Posts the click's size, coordinates and element as JSON to the click track URL. The answer
     * is not read.
     */
    public static void reportClickTrack(String clickTrackUrl, Map<String, String> headers, ClickTrackInfo trackInfo) {
        if (TextUtils.isEmpty(clickTrackUrl) || trackInfo == null) {
            return;
        }
        AdHttpClient.post(AdSdk.getContext(), clickTrackUrl, headers,
                AdHttpClient.toRequestBody(Util.Gson.toJson(trackInfo)), null);
    }
}
