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
}
