/*
 * Reports feedback alert lifecycle changes to the end card's web content. Each callback builds a
 * small JSON object with a numeric status (1 when shown, 2 when dismissed or cancelled),
 * Base64-encodes it and sends it as the "onFeedbackAlertStatusNotify" event to the end card's
 * webView.
 */
package com.anythink.expressad.video.module;

import android.util.Base64;

import com.anythink.core.common.base.SdkContextHolder;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneEventSender;
import com.anythink.expressad.foundation.feedback.FeedbackAlertListener;
import com.anythink.expressad.foundation.utils.LogUtil;

import org.json.JSONObject;

final class AnythinkH5EndCardView$6 implements FeedbackAlertListener {
    /**
     * Its webView is the target of every event sent by this listener.
     */
    final AnythinkH5EndCardView endCardView;

    AnythinkH5EndCardView$6(AnythinkH5EndCardView endCardView) {
        this.endCardView = endCardView;
    }

    @Override
    public final void onAlertShown() {
        String result;
        try {
            JSONObject json = new JSONObject();
            // When no SDK context is available, the status key is omitted and the event carries an
            // encoded "{}" instead.
            if (SdkContextHolder.getInstance().getContext() != null) {
                json.put("status", 1);
            }
            result = json.toString();
        } catch (Throwable exception) {
            LogUtil.error("AnythinkBaseView", exception.getMessage(), exception);
            result = "";
        }
        // NO_WRAP keeps the encoded text on one line with no trailing newline, so it passes as a
        // single string argument.
        String encoded = Base64.encodeToString(result.getBytes(), Base64.NO_WRAP);
        WindVaneEventSender.getInstance();
        WindVaneEventSender.sendEvent(endCardView.webView, "onFeedbackAlertStatusNotify", encoded);
    }

    @Override
    public final void onAlertDismissed() {
        String result;
        try {
            JSONObject json = new JSONObject();
            if (SdkContextHolder.getInstance().getContext() != null) {
                // Dismissal reports 2, the same status as cancellation, so the web side cannot
                // tell the two apart.
                json.put("status", 2);
            }
            result = json.toString();
        } catch (Throwable exception) {
            LogUtil.error("AnythinkBaseView", exception.getMessage(), exception);
            result = "";
        }
        String encoded = Base64.encodeToString(result.getBytes(), Base64.NO_WRAP);
        WindVaneEventSender.getInstance();
        WindVaneEventSender.sendEvent(endCardView.webView, "onFeedbackAlertStatusNotify", encoded);
    }

    @Override
    public final void onAlertCancelled() {
        String result;
        try {
            JSONObject json = new JSONObject();
            if (SdkContextHolder.getInstance().getContext() != null) {
                json.put("status", 2);
            }
            result = json.toString();
        } catch (Throwable exception) {
            LogUtil.error("AnythinkBaseView", exception.getMessage(), exception);
            result = "";
        }
        String encoded = Base64.encodeToString(result.getBytes(), Base64.NO_WRAP);
        WindVaneEventSender.getInstance();
        WindVaneEventSender.sendEvent(endCardView.webView, "onFeedbackAlertStatusNotify", encoded);
    }
}
