package app.ad.sdk.core.util;

import com.google.gson.Gson;

/**
 * Turns an ad request object into the JSON text sent to the ad server.
 */
public final class RequestEncoder {

    private static final Gson GSON = new Gson();

    private RequestEncoder() {
    }

    public static String encode(Object request) {
        return request == null ? "" : GSON.toJson(request);
    }
}
