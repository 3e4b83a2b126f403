/*
 * Decides whether the withdrawal popup may be shown to a user by checking stored limits against
 * counters and timestamps kept elsewhere in the store. canShowCashPopup fetches this config and a
 * SignConf from ObjectStore and tests, in order, today's count, the overall count, the minutes
 * since the sign record's lastTime, and a whole-day gap. The first limit reached returns false.
 * The getters and setters bind the four limit fields to the store under matching key names.
 */
package app.reader.state;

import app.router.store.annotation.GetKey;
import app.router.annotation.MethodKey;
import app.router.annotation.Table;
import com.google.gson.annotations.SerializedName;
import com.evveza.common.util.Util;
import app.router.store.ObjectStore;
import app.reader.state.SignConf.SignRecord;

@Table(name = "cash_popup_cfg")
public class CashPopupConfig {
    /**
     * Upper bound on the overall popup count read from SignConf; once that count reaches it the
     * popup is refused, so a value of 0 refuses every time.
     */
    @SerializedName("totalPopupCnt") public int totalPopupCnt;
    @SerializedName("todayPopupCnt") public int todayPopupCnt;
    @SerializedName("intervalDay") public int intervalDay;
    /**
     * Minimum gap in minutes between shows, measured from the sign record's lastTime.
     */
    @SerializedName("todayPopupInterval") public int todayPopupInterval;


    /**
     * 是否可以展示提现弹窗
     */
    public static boolean canShowCashPopup(String userId) {

        CashPopupConfig cashPopupConfig = ObjectStore.INSTANCE.get(CashPopupConfig.class);
        //今天提现弹窗次数达到今日数量时 返回false
        int todayCash = SignHelper.getTodayCashCount(userId);
        if (todayCash >= cashPopupConfig.getTodayPopupCnt()) {
            return false;
        }
        // The overall count comes from SignConf rather than from this config, so the two stored
        // records must agree on what is being counted.
        SignConf signConf = ObjectStore.INSTANCE.get(SignConf.class);
        int popCount = signConf.getTotalCashDlgCount();
        if (popCount >= cashPopupConfig.getTotalPopupCnt()) {
            return false;
        }
        // lastTime serves as the last show time for both the minute check and the day check below.
        SignRecord signRecord = SignHelper.getSignRecord(userId);
        long last_show_time = signRecord.lastTime;
        // Converts minutes to milliseconds; with 30 the gap is 1,800,000 ms, so a record from 10
        // minutes ago is refused.
        if ((System.currentTimeMillis() - last_show_time) < (cashPopupConfig.getTodayPopupInterval() * (60 * 1000L))) {
            return false;
        }
        boolean result = false;
        int dayInterval = cashPopupConfig.getIntervalDay();
        // Both timestamps are reduced to day starts so the check counts whole calendar days, not
        // elapsed hours.
        long todayStart = Util.Time.getDayStartTimeMillis(System.currentTimeMillis());
        long dayStart = Util.Time.getDayStartTimeMillis(last_show_time);
        // 同一天或未配置间隔天数时可展示，否则需间隔 intervalDay 天以上
        if (todayStart == dayStart || dayInterval <= 0) {
            result = true;
        } else {
            long difDay = todayStart - dayStart;
            // Requires at least intervalDay + 1 days between day starts: with intervalDay 2, a
            // last show on day 1 allows day 4 (a difference of 3 days) but refuses day 3 (a
            // difference of 2).
            if (difDay >= ((dayInterval + 1) * (24 * 60 * 60 * 1000L))) {

                result = true;
            }
        }
        return result;
    }

    @GetKey(name = "todayPopupCnt")
    public int getTodayPopupCnt() {
        return todayPopupCnt;
    }

    @GetKey(name = "intervalDay")
    public int getIntervalDay() {
        return intervalDay;
    }

    @GetKey(name = "todayPopupInterval")
    public int getTodayPopupInterval() {
        return todayPopupInterval;
    }

    @GetKey(name = "totalPopupCnt")
    public int getTotalPopupCnt() {
        return totalPopupCnt;
    }

    @MethodKey(name = "intervalDay")
    public void setIntervalDay(int intervalDay) {
        this.intervalDay = intervalDay;
    }

    @MethodKey(name = "todayPopupCnt")
    public void setTodayPopupCnt(int todayPopupCnt) {
        this.todayPopupCnt = todayPopupCnt;
    }

    @MethodKey(name = "todayPopupInterval")
    public void setTodayPopupInterval(int todayPopupInterval) {
        this.todayPopupInterval = todayPopupInterval;
    }

    @MethodKey(name = "totalPopupCnt")
    public void setTotalPopupCnt(int totalPopupCnt) {
        this.totalPopupCnt = totalPopupCnt;
    }
}
