package app.ad.manager;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Blocks the follow-up ("second") jump an ad SDK makes right after its quick-app link was blocked.
 * A start of one of the app's own pages ends the window.
 */
public class QuickAppFilter {

    /**
     * How long after a blocked quick-app link another external jump counts as its follow-up.
     */
    private static final long FOLLOW_UP_WINDOW_MS = 3000L;

    private long lastBlockedTime;

    private String blockedPackage = "";

    /**
     * Called when one of the app's own pages is started.
     */
    public synchronized void onOwnPageStart() {
        lastBlockedTime = 0L;
    }

    public synchronized void onQuickAppBlocked(String link) {
        lastBlockedTime = System.currentTimeMillis();
        blockedPackage = packageOf(link);
    }

    /**
     * True for an external jump within the window after a blocked quick-app link; the target of
     * the blocked jump is then kept for getBlockedPackage.
     */
    public synchronized boolean shouldBlock(String link) {
        if (lastBlockedTime <= 0L || TextUtils.isEmpty(link)) {
            return false;
        }
        if (System.currentTimeMillis() - lastBlockedTime > FOLLOW_UP_WINDOW_MS) {
            lastBlockedTime = 0L;
            return false;
        }
        blockedPackage = packageOf(link);
        return true;
    }

    public synchronized String getBlockedPackage() {
        return blockedPackage;
    }

    /**
     * The host of the link (the package for quick-app and market links), or the link itself when
     * it has none.
     */
    private static String packageOf(String link) {
        if (TextUtils.isEmpty(link)) {
            return "";
        }
        try {
            String host = Uri.parse(link).getHost();
            return TextUtils.isEmpty(host) ? link : host;
        } catch (Exception e) {
            return link;
        }
    }
}
