// Stand-in for the AnyThink ad SDK's FeedbackAlertListener.
package com.anythink.expressad.foundation.feedback;

public interface FeedbackAlertListener {
    void onAlertShown();

    void onAlertDismissed();

    void onAlertCancelled();
}
