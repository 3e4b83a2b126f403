package ad.core;

import ad.core.slot.AdRequest;
import app.ad.core.report.AdEventReporter;

public final class AdReporter {
    public static void reportFailure(AdLoadListener listener, int msg, String message, AdRequest adRequest) {
        if (adRequest.forbidEventAnalysis) {
            return;
        }
        AdEventReporter.reportRequestFailed(adRequest, msg + "" + message);
    }

    public static void reportAdShown(AdLoadListener listener, AdData ad) {
        if (ad.commonParams().getSlot().forbidEventAnalysis) {
            return;
        }
        AdEventReporter.reportRequestSuccess(ad);
    }

    /** Whether the VIP (ad-free) offer is switched on for this app. */
    public static boolean isVipSwitchOn() {
        return app.reader.main.data.prefs.AppPrefs.isVipSwitchOn();
    }

    /** An ad event of the reader (code, action, ad site, ad id and extra fields) for the event report. */
    public static void report(String code, String action, int siteId, String adId, java.util.HashMap<String, String> extra) {
        com.evveza.common.YYLog.logD("AdReporter", code + " " + action + " site=" + siteId + " " + adId + " " + extra);
    }
}
