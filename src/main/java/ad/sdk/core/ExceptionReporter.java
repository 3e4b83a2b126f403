package ad.sdk.core;

import app.ad.core.AppContext;

/**
 * Reports exceptions caught in the ad layer to the app's error report.
 */
public class ExceptionReporter {

    public static void report(Throwable e) {
        if (e == null) {
            return;
        }
        AppContext.reportException(e);
    }
}
