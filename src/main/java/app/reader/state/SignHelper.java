/*
 * Works on the SignConf store fetched from ObjectStore.INSTANCE on every call and keeps no state
 * of its own. Per-user records are looked up by uid in the userSign map and put back after
 * changes, and dates are compared as yyyy-MM-dd strings of the current time. Cash counting uses
 * one shared today counter that resets when no stored record has a cash time of today, and the
 * dialog show counter in use is chosen by the first-cycle flag.
 */
package app.reader.state;

import app.router.store.ObjectStore;
import com.evveza.common.util.Util;
import java.util.Map;

/**
 * SignHelper - 签到业务帮助类
 */
public final class SignHelper {

    /**
     * A uid with no entry gets a new default record that is not put into the map, so changes to it
     * are kept only after saveSignRecord.
     */
    public static SignConf.SignRecord getSignRecord(String uid) {
        Map<String, SignConf.SignRecord> map = ObjectStore.INSTANCE.get(SignConf.class).getUserSign();
        SignConf.SignRecord record = map.get(uid);
        if (record == null) {
            record = new SignConf.SignRecord();
        }
        return record;
    }

    public static void saveSignRecord(String uid, SignConf.SignRecord record) {
        ObjectStore.INSTANCE.get(SignConf.class).getUserSign().put(uid, record);
    }

    /**
     * The result does not depend on uid. Example: if some record's lastTime falls on today and the
     * stored count is 3, it returns 3; otherwise it writes 0 and returns 0.
     */
    public static int getTodayCashCount(String uid) {
        String today = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        // When lastTime is 0 it formats as a 1970 date that never equals today. The shared today
        // counter is kept while any stored user has a cash time of today.
        boolean cashedToday = false;
        for (SignConf.SignRecord r : ObjectStore.INSTANCE.get(SignConf.class).getUserSign().values()) {
            if (r != null && today.equals(Util.Time.millis2String(r.lastTime, "yyyy-MM-dd"))) {
                cashedToday = true;
            }
        }
        if (cashedToday) {
            return ObjectStore.INSTANCE.get(SignConf.class).getTodayCashDlgCount();
        }
        // 不是同一天则重置今日计数
        ObjectStore.INSTANCE.get(SignConf.class).setTodayCashDlgCount(0);
        // The shared counter holds one value for every user, so it is compared by every user's
        // lastTime.
        return 0;
    }

    /**
     * The count is computed before lastTime is stamped. Example: with a stored today count of 5
     * from yesterday and no record from today, the first cash resets it and stores 1; the next
     * cash finds this record dated today and stores 2.
     */
    public static void recordCash(String uid) {
        SignConf.SignRecord record = getSignRecord(uid);
        int total = ObjectStore.INSTANCE.get(SignConf.class).getTotalCashDlgCount();
        ObjectStore.INSTANCE.get(SignConf.class).setTodayCashDlgCount(getTodayCashCount(uid) + 1);
        ObjectStore.INSTANCE.get(SignConf.class).setTotalCashDlgCount(total + 1);
        record.lastTime = System.currentTimeMillis();
        saveSignRecord(uid, record);
    }

    /**
     * A new or never-marked record has an empty date, which never equals today's string, so this
     * stays false until markSignedToday runs for the uid.
     */
    public static boolean isSignedToday(String uid) {
        SignConf.SignRecord record = getSignRecord(uid);
        String today = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        return today.equals(record.date);
    }

    public static boolean isWelfareShownToday() {
        String today = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        return today.equals(ObjectStore.INSTANCE.get(SignConf.class).getLastWelfareSignShowTime());
    }

    public static int getUserSignCount(String uid) {
        SignConf.SignRecord record = getSignRecord(uid);
        return record.count;
    }

    public static void bumpUserSignCount(String uid) {
        SignConf.SignRecord record = getSignRecord(uid);
        record.count++;
        saveSignRecord(uid, record);
    }

    public static void markSignedToday(String uid) {
        String today = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        SignConf.SignRecord record = getSignRecord(uid);
        record.date = today;
        saveSignRecord(uid, record);
    }

    /**
     * bumpSignCount reads the same flag, so both act on one counter; if isInFirstCycle changes
     * between calls, they switch to the other counter.
     */
    public static int getSignCount() {
        if (ObjectStore.INSTANCE.get(SignConf.class).isInFirstCycle()) {
            return ObjectStore.INSTANCE.get(SignConf.class).getShowCycleSignDlgCount();
        } else {
            return ObjectStore.INSTANCE.get(SignConf.class).getShowSignDlgCount();
        }
    }

    public static void bumpSignCount() {
        if (ObjectStore.INSTANCE.get(SignConf.class).isInFirstCycle()) {
            ObjectStore.INSTANCE.get(SignConf.class).setShowCycleSignDlgCount(ObjectStore.INSTANCE.get(SignConf.class).getShowCycleSignDlgCount() + 1);
        } else {
            ObjectStore.INSTANCE.get(SignConf.class).setShowSignDlgCount(ObjectStore.INSTANCE.get(SignConf.class).getShowSignDlgCount() + 1);
        }
    }

}
