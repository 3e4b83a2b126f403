/*
 * Reads and writes per-user amount and coin values in the maps that AccountConf exposes, treating
 * a user id with no entry as 0.
 */
package app.reader.state;

import app.router.store.ObjectStore;
import java.util.Map;

public final class UserAssetCache {
    /**
     * The null check before unboxing makes an absent key yield 0 instead of throwing a
     * NullPointerException.
     */
    public static int getUserAmount(String uid) {
        Map<String, Integer> map = ObjectStore.INSTANCE.get(AccountConf.class).getUserAmount();
        Integer value = map.get(uid);
        return value != null ? value : 0;
    }

    /**
     * Puts into the map returned by the getter rather than calling AccountConf.setUserAmount,
     * replacing any earlier value for the same id.
     */
    public static void setUserAmount(String uid, int amount) {
        ObjectStore.INSTANCE.get(AccountConf.class).getUserAmount().put(uid, amount);
    }

    public static int getUserCoin(String uid) {
        Map<String, Integer> map = ObjectStore.INSTANCE.get(AccountConf.class).getUserCoin();
        Integer value = map.get(uid);
        return value != null ? value : 0;
    }

    public static void setUserCoin(String uid, int coin) {
        ObjectStore.INSTANCE.get(AccountConf.class).getUserCoin().put(uid, coin);
    }
}
