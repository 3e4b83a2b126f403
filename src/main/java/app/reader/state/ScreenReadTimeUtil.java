/*
 * Tracks, for each local date, which screen positions have already been shown, using
 * ScreenReadStore's expose date and its list of positions. canShowScreenRead answers whether an
 * index is still unshown today, and saveScreenShowPosition records an index after a show. Both
 * compare the stored date with today's yyyy-MM-dd string, and a mismatch resets the list.
 */
package app.reader.state;

import android.text.TextUtils;

import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;

import java.util.List;

import app.router.store.ObjectStore;

public final class ScreenReadTimeUtil {
    private static final String TAG = "ScreenReadTime";

    public static boolean canShowScreenRead(int currentIndex) {
        // 检查今天已经展示过那些插屏
        ScreenReadStore store = ObjectStore.INSTANCE.get(ScreenReadStore.class);
        String currentDate = store.getExposeDate();
        String todayDate = YYUtils.getCurrDate("yyyy-MM-dd");
        YYLog.logE(TAG, "【插屏阅读时长】当前曝光日期 : " + currentDate + "   今日日期 ：" + todayDate);
        List<Integer> currentExpose = store.getExposedPositions();
        // An empty or null stored date counts as a different day and takes the reset branch.
        if (!TextUtils.isEmpty(currentDate) && currentDate.equals(todayDate)) {
            // 今天依旧是之前暴露的日期 判断当前下标是否已经展示
            YYLog.logE(TAG, "【插屏阅读时长】 当前下标 : " + currentIndex);
            // This loop only logs the positions already shown; it does not affect the result.
            for (int i = 0; i < currentExpose.size(); i++) {
                YYLog.logE(TAG, "【插屏阅读时长】  曝光过的集合 : " + currentExpose.get(i));
            }
            if (!currentExpose.contains(currentIndex)) {
                return true;
            }
            return false;
        } else {
            // 没有日期或者日期不同
            store.setExposeDate(todayDate);
            // Even this query writes to the store on a new day: it sets today's date and empties
            // the list returned by the store before storing it again, so that list must be
            // mutable.
            currentExpose.clear();
            store.setExposedPositions(currentExpose);
            YYLog.logE(TAG, "【插屏阅读时长】 没有日期 或者 日期不同 重置 "+ currentDate +"   今日日期 ：" + todayDate);
            return true;
        }
    }

    public static void saveScreenShowPosition(int index) {
        ScreenReadStore store = ObjectStore.INSTANCE.get(ScreenReadStore.class);
        String currentDate = store.getExposeDate();
        String todayDate = YYUtils.getCurrDate("yyyy-MM-dd");
        YYLog.logE(TAG, "【插屏阅读时长】当前曝光日期 : " + currentDate + "   今日日期 ：" + todayDate);
        List<Integer> currentExpose = store.getExposedPositions();
        // Uses the same date test as canShowScreenRead, so both methods agree on when a day has
        // changed.
        if (!TextUtils.isEmpty(currentDate) && currentDate.equals(todayDate)) {
            // 今天依旧是之前暴露的日期
            if (currentExpose.contains(index)) {
                YYLog.logE(TAG, " saveShow 存储曝光下标 包含当前下标  不可能 ------ " + index);
            } else {
                // The index is added only when absent, so each index appears at most once per day;
                // a repeat is only logged.
                currentExpose.add(index);
            }
            store.setExposedPositions(currentExpose);
        } else {
            // 没有日期或者日期不同
            store.setExposeDate(todayDate);
            // On a new day the list is reset so that it holds only this index.
            currentExpose.clear();
            currentExpose.add(index);
            store.setExposedPositions(currentExpose);
        }
    }

}
