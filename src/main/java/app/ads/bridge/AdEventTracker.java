/*
 * Static entry points for reporting ad lifecycle events, progress, rating and mute state against
 * an AdReportController. Each method body is empty, so every call returns at once without reading
 * the controller or any other argument.
 */
package app.ads.bridge;

import com.ptg.AdReportController;

import org.json.JSONObject;

/** @noinspection ALL */
public final class AdEventTracker {
    public static void reportImpression(AdReportController reportController) {
    }

    public static void reportClickData(AdReportController reportController, JSONObject clickData) {
    }

    public static void reportStart(AdReportController reportController) {
    }

    public static void reportResume(AdReportController reportController) {
    }

    public static void reportPause(AdReportController reportController) {
    }

    public static void reportComplete(AdReportController reportController) {
    }

    public static void reportError(AdReportController reportController) {
    }

    public static void reportSkip(AdReportController reportController) {
    }

    public static void reportClose(AdReportController reportController) {
    }

    public static void setProgress(AdReportController reportController, int progress) {
    }

    public static void setRating(AdReportController reportController, int rating) {
    }

    public static void setMuted(AdReportController reportController, boolean muted) {
    }
}
