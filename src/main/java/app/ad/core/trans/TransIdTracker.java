package app.ad.core.trans;

import android.text.TextUtils;

/**
 * Holds the transaction id the app reports through AdManager.reportTransId. An empty id is ignored,
 * so the previous one stays.
 */
public class TransIdTracker {

    private static final TransIdTracker INSTANCE = new TransIdTracker();

    private volatile String transId;

    public static TransIdTracker getInstance() {
        return INSTANCE;
    }

    public void setTransId(String transId) {
        if (TextUtils.isEmpty(transId)) {
            return;
        }
        this.transId = transId;
    }
}
