/*
 * Records the app segment of a deep link and, for three seconds afterwards, reports whether a
 * given package name contains it. startTracking sets the target and the start time,
 * matchesTrackedUrl checks against them, and reset clears all three fields. The instance is
 * stateful, so one tracking window is open at a time.
 */
package ad.reader.hook;

import android.text.TextUtils;

public class AppLinkTracker {
    private String targetApp = "";
    private boolean tracking = false;
    private long startMillis;

    public void startTracking(String linkUrl) {
        try {
            if (linkUrl == null) {
                return;
            }
            targetApp = linkUrl.replaceAll("^[a-zA-Z0-9]+://app/([^/]+)/?.*$", "$1");
            if (TextUtils.isEmpty(targetApp)) {
                return;
            }
            startMillis = System.currentTimeMillis();
            tracking = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean matchesTrackedUrl(String packageName) {
        if (packageName == null || !tracking) {
            return false;
        }
        // The window is 3000 ms from startTracking; after that the state is reset and every check
        // fails until tracking starts again.
        if (System.currentTimeMillis() - startMillis > 3000L) {
            reset();
            return false;
        }
        if (TextUtils.isEmpty(targetApp)) {
            reset();
            return false;
        }
        // Substring match, so a target of "reader" also matches "com.x.reader.pro".
        return packageName.contains(targetApp);
    }

    public String getTargetApp() {
        return targetApp;
    }

    public void reset() {
        tracking = false;
        targetApp = "";
        startMillis = 0L;
    }
}
