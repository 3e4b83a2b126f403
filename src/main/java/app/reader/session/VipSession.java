package app.reader.session;

import app.reader.core.data.common.UserSession;

/**
 * The signed-in user's VIP state as the reader checks it. VIP is never granted here: it answers
 * what the user session holds.
 */
public class VipSession {
    private static final VipSession INSTANCE = new VipSession();

    public static VipSession getInstance() {
        return INSTANCE;
    }

    private VipSession() {
    }

    public boolean isVip() {
        return UserSession.isVip();
    }
}
