/*
 * Keeps a one-day local copy of the withdraw state in shared preferences, and offers checks over
 * item status lists and config cash values. saveLocalData() stores today's date, an underscore and
 * a JSON form of the data, writing on a background task. loadLocalData() reads that entry back and
 * returns WithdrawLocalData.newState() whenever nothing is stored, the date is not today, or the
 * JSON cannot be parsed. So each new day starts from fresh state without the old entry being
 * deleted.
 */
package reader.chapterend.cache;

import com.evveza.ad.reader.bean.WithdrawLocalData;
import com.evveza.common.YYUtils;
import com.evveza.common.database.YYSharedPreferences;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.Util;

import java.util.List;

import app.ad.core.AppContext;
import app.reader.model.ChapterAdConfig;
import app.config3.JsonUtils;

/**
 * 提现本地缓存
 */
public class WithdrawLocalCache {
    public static final String KEY_WITHDRAW_LOCAL = "reward_withdraw_local";

    /**
     * Null or empty lists give false. Otherwise every item needs state 2 or more: states {2, 3}
     * give true, and {1, 3} give false.
     */
    public static boolean isAllWithdrawn(List<WithdrawLocalData.ItemStatus> itemStatus) {
        if (itemStatus == null || itemStatus.isEmpty()) {
            return false;
        }
        for (WithdrawLocalData.ItemStatus item : itemStatus) {
            if (item.state < 2) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stricter than isAllWithdrawn(): every item must be exactly 3, so states {2, 3} give false
     * here.
     */
    public static boolean isAllClaimed(List<WithdrawLocalData.ItemStatus> itemStatus) {
        if (itemStatus == null || itemStatus.isEmpty()) {
            return false;
        }
        for (WithdrawLocalData.ItemStatus item : itemStatus) {
            if (item.state != 3) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps index 0, 1 and 2 to cash1, cash2 and cash3. Any other index, or a null config, gives 0.
     */
    public static int getWithdrawConfigValue(int index, ChapterAdConfig withDrawCfg) {
        if (withDrawCfg == null) {
            return 0;
        }
        if (index == 0) {
            return withDrawCfg.cash1;
        }
        if (index == 1) {
            return withDrawCfg.cash2;
        }
        if (index == 2) {
            return withDrawCfg.cash3;
        }
        return 0;
    }

    /**
     * 加载缓存的提现数据
     */
    public static WithdrawLocalData loadLocalData() {
        String today = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        final String defValue = "";
        String localCache = YYSharedPreferences.getSPDataValue(
                AppContext.getContext(), KEY_WITHDRAW_LOCAL, defValue);
        // A value equal to the default means nothing has been stored yet.
        if (defValue.equals(localCache)) {
            return WithdrawLocalData.newState();
        }
        if (!localCache.contains(today)) {
            return WithdrawLocalData.newState();
        }
        // Drops the date prefix and underscore, leaving the JSON written by saveLocalData().
        String data = localCache.substring(today.length());
        try {
            // Any parse failure falls back to fresh state instead of reaching the caller.
            return JsonUtils.fromJson(data, WithdrawLocalData.class);
        } catch (Exception e) {
            e.printStackTrace();
            return WithdrawLocalData.newState();
        }
    }

    /**
     * 缓存提现数据
     */
    public static void saveLocalData(WithdrawLocalData data) {
        if (data == null) {
            return;
        }
        // The date is taken when save is called, not when the task runs, so the data is
        // stamped with the day it belongs to.
        final String today = YYUtils.getCurrDate("yyyy-MM-dd");
        DefaultExecutorSupplier.getInstance()
                .forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.LOW) {
                    @Override
                    public void run() {
                        // The JSON is built inside the task, so changes made to data after the
                        // call but before the task runs are included in what gets written.
                        String json = Util.Gson.toJson(data);
                        YYSharedPreferences.setSPDataValue(
                                AppContext.getContext(),
                                KEY_WITHDRAW_LOCAL,
                                today + "_" + json
                        );
                    }
                });
    }
}
