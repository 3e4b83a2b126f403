/*
 * Keeps the day's interstitial count in memory, backed by a stored signal in AdConfigDefaults.
 * recordInsert reads the stored count, adds one and saves it tagged with today's date.
 * getInsertCount returns the cached count while lastDate matches today, and otherwise reloads it
 * and updates lastDate.
 */
package app.reader.cache;

import android.text.TextUtils;

import com.evveza.common.YYUtils;

import ad.reader.config.AdConfigDefaults;
import app.reader.model.PluginSignal;
import app.ad.manager.AdManager;

/**
 * 功能: 缓存阅读页面数据
 */
public class PluginCountCache {
    private static final String TAG = "ReadScreenCache";

    /**
     * One shared instance, created eagerly; the constructor is private.
     */
    public static PluginCountCache instance = new PluginCountCache();

    public String lastDate;

    public int insertCount;

    private PluginCountCache(){}

    public static PluginCountCache getInstance(){
        return instance;
    }

    public void recordInsert () {
        // Example: a stored count of 2 gives insertCount 3, which is saved tagged with today's
        // date.
        insertCount = AdConfigDefaults.readInsertCount() + 1;
        PluginSignal simpleSign = new PluginSignal();
        simpleSign.tag = YYUtils.getSimpleDate();
        simpleSign.index = insertCount;
        AdConfigDefaults.saveInsertSignal(simpleSign);
        if (AdManager.getInstance().getSettings().isLogEnabled()) {
            String message = "插页次数增加，当日插页次数: " + insertCount;
        }
    }

    public int getInsertCount() {
        String simpleDate = YYUtils.getSimpleDate();
        // An empty lastDate, as on the first call, or a new day forces a reload from storage.
        if (!TextUtils.isEmpty(lastDate) && lastDate.equals(simpleDate)) {
            return insertCount;
        }
        insertCount = AdConfigDefaults.readInsertCount();
        lastDate = simpleDate;
        if (AdManager.getInstance().getSettings().isLogEnabled()) {
            String message = "当日插页次数: " + insertCount;
        }
        return insertCount;
    }
}
