/*
 * Static helpers that keep place-sort state in the shared AdPlaceSortConf from ObjectStore. That
 * state is a date string, a config hash held in configId, and the records as JSON. The passed
 * RecordStore's records are cleared when the stored date is not today, and replaced when the md5
 * of the config JSON changes. loadRecords and saveRecords convert between the JSON string and a
 * list.
 */
package ma.my.m0.mi.clickrecord;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evveza.common.YYUtils;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import ad.placement.PlaceIndex;
import app.reader.state.AdPlaceSortConf;
import app.router.store.ObjectStore;

public final class ViewRecordStore {

    // 记录日期不是今天时，清空当天记录
    public static boolean checkAndReset(RecordStore viewPlaceRecord) {
        // A stored date that was never set fails this comparison too, so records are cleared; the
        // persisted date and JSON are not touched here.
        if (!YYUtils.getSimpleDate().equals(ObjectStore.INSTANCE.get(AdPlaceSortConf.class).getTime())) {
            viewPlaceRecord.clearRecords();
            return true;
        }
        return false;
    }

    public static void resetToday(RecordStore clickRecord) {
        ObjectStore store = ObjectStore.INSTANCE;
        store.get(AdPlaceSortConf.class).setTime(YYUtils.getSimpleDate());
        store.get(AdPlaceSortConf.class).setPlaceSortData("");
    }

    public static void resetAll(RecordStore clickRecord) {
        ObjectStore store = ObjectStore.INSTANCE;
        store.get(AdPlaceSortConf.class).setTime(YYUtils.getSimpleDate());
        // Clearing configId too means the next syncRecords call with a non-empty config sees a
        // hash change and returns true.
        store.get(AdPlaceSortConf.class).setConfigId("");
        store.get(AdPlaceSortConf.class).setPlaceSortData("");
    }

    public static List loadRecords(RecordStore viewPlaceRecord) {
        String data = ObjectStore.INSTANCE.get(AdPlaceSortConf.class).getPlaceSortData();

        List out = new ArrayList();
        // Empty data yields a new empty list, and a JSON null leaves it empty as well.
        if (!TextUtils.isEmpty(data)) {
            List<PlaceIndex> records = Util.Gson.fromJson(data, new TypeToken<List<PlaceIndex>>() {
            }.getType());
            if (records != null){
                out.addAll(records);
            }
        }
        return out;
    }

    public static void saveRecords(RecordStore record, List out) {
        if (out == null){
            return;
        }
        ObjectStore store = ObjectStore.INSTANCE;

        // The date is stamped only when missing, so saving keeps an older date and checkAndReset
        // still clears on the next new day.
        if (TextUtils.isEmpty(store.get(AdPlaceSortConf.class).getTime())) {
            store.get(AdPlaceSortConf.class).setTime(YYUtils.getSimpleDate());
        }
        store.get(AdPlaceSortConf.class).setPlaceSortData(Util.Gson.toJson(out));
    }

    // 配置的md5变化时，重置记录并写入新的记录
    public static boolean syncRecords(RecordStore viewRecord, String configJson, final List records) {
        ObjectStore store = ObjectStore.INSTANCE;
        String oldAdConfigHash = store.get(AdPlaceSortConf.class).getConfigId();
        // A null or empty config hashes to the empty string, so it counts as unchanged only while
        // configId is also empty.
        String adConfigHash = "";
        if (!TextUtils.isEmpty(configJson)) {
            adConfigHash = YYUtils.md5(configJson);
        }

        if (!adConfigHash.equals(oldAdConfigHash)) {
            viewRecord.clearHash();
            store.get(AdPlaceSortConf.class).setConfigId(adConfigHash);
            viewRecord.setRecords(records);
            return true;
        }
        return false;
    }


}
