/*
 * Reads and writes per-user SignInfo entries in the NewSignConf map held by the store.
 */
package app.reader.state;

import app.router.store.ObjectStore;

import java.util.Map;

public final class UserSignHelper {

    public static NewSignConf.SignInfo getUserSign(String userId) {
        NewSignConf signConf = ObjectStore.INSTANCE.get(NewSignConf.class);
        Map<String, NewSignConf.SignInfo> map = signConf.getUserSign();
        NewSignConf.SignInfo signInfo = map.get(userId);
        // A user with no entry gets a fresh SignInfo with empty strings that is not stored; the
        // caller must pass it to saveUserSign to keep it.
        if (signInfo == null) {
            signInfo = new NewSignConf.SignInfo();
        }
        return signInfo;
    }

    public static void saveUserSign(String userId, NewSignConf.SignInfo signInfo) {
        // put replaces any existing entry for the same user id.
        ObjectStore.INSTANCE.get(NewSignConf.class).getUserSign().put(userId, signInfo);
    }
}
