/*
 * Reads ad counters and configs from shared preferences and copies them into AdConfigDefaults.
 * Daily counters are stored as strings of the form "<yyyy-MM-dd>_<count>". A getter returns the
 * count only when the stored string holds today's prefix, so a value from an earlier day reads as
 * 0 without being cleared. loadAllState runs loadReaderState and then loadTouchState. Each returns
 * early once its loaded flag is marked in AdConfigDefaults, so later calls skip the preference
 * reads. Configs stored as JSON are parsed with Util.Gson.
 */
package ad.reader.config;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.common.YYUtils;
import com.evveza.common.database.YYSharedPreferences;
import com.evveza.common.util.Util;

import reward.config.ChapterRange;
import ad.clickrule.ClickConfig;

public class ReaderAdPrefs {
    /**
     * Returns today's count from "read_banner_free_". For a stored value of "<today>_3" the prefix
     * "<today>_" is cut off and 3 is returned; a missing value or one from another day returns 0.
     * The substring assumes the prefix sits at the start, while contains only checks that it
     * appears somewhere. A non-numeric suffix makes parseInt throw out of this method.
     */
    public static int getBannerFreeCount(Context context) {
        String today = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        String value = YYSharedPreferences.getSPDataValue(context, "read_banner_free_", "");
        if (value.equals("")) {
            return 0;
        }
        if (value.contains(today)) {
            return Integer.parseInt(value.substring(today.length()));
        } else {
            return 0;
        }
    }

    /**
     * Same date-prefixed format and rules as getBannerFreeCount, read from the "read_screen_free_"
     * key.
     */
    public static int getScreenFreeCount(Context context) {
        String today = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        String value = YYSharedPreferences.getSPDataValue(context, "read_screen_free_", "");
        if (value.equals("")) {
            return 0;
        }
        if (value.contains(today)) {
            return Integer.parseInt(value.substring(today.length()));
        } else {
            return 0;
        }
    }

    /**
     * Returns null when nothing or an empty string is stored; otherwise the JSON is parsed into a
     * ChapterRange. A parse failure is not caught here, unlike in getScreenTouchInfo.
     */
    public static ChapterRange getEndRecommendConfig(Context context) {
        String cfgJson = YYSharedPreferences.getSPDataValue(context,"read_end_recomd_cfg",null);
        if (TextUtils.isEmpty(cfgJson))
            return null;
        return Util.Gson.fromJson(cfgJson,ChapterRange.class);
    }

    /**
     * General form of the daily counter read for any key; loadReaderState uses it for the two pop
     * exposure counts.
     */
    public static int getDailyCount(Context context, String key) {
        String today = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        String value = YYSharedPreferences.getSPDataValue(context, key, "");
        if (value.equals("")) {
            return 0;
        }
        if (value.contains(today)) {
            return Integer.parseInt(value.substring(today.length()));
        } else {
            return 0;
        }
    }

    /**
     * 获取头条广告开屏请求次数sp
     */
    public static int getSplashRequestCount(Context activity) {
        // Builds the same "<yyyy-MM-dd>_" prefix that the other daily counters use.
        StringBuilder todayFlagBuilder = new StringBuilder();
        todayFlagBuilder.append(YYUtils.getCurrDate("yyyy-MM-dd"));
        todayFlagBuilder.append("_");
        String todayFlag = todayFlagBuilder.toString();
        String valueData = YYSharedPreferences.getSPDataValue(activity, "key_tt_splash_req_count_1", "");
        // Unlike the other counters, the parse is wrapped, so a non-numeric suffix logs the error
        // and yields 0 instead of throwing.
        if (!"".equals(valueData) && valueData.contains(todayFlag)) {
            String value = valueData.substring(todayFlag.length());
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
        return 0;
    }

    /**
     * Reads screen_touch_info from the ad_params_sp store. The config is returned only when its
     * none field equals the current YYUtils.getSimpleDate() string; any other stamp, a null result
     * or any exception gives null.
     */
    public static ClickConfig getScreenTouchInfo(Context context){
        String data = YYSharedPreferences.getSPDataValue(context, "ad_params_sp", "screen_touch_info", null);
        if(TextUtils.isEmpty(data)){
            return null;
        }
        try {
            ClickConfig touchData = Util.Gson.fromJson(data,ClickConfig.class);
            String summary = YYUtils.getSimpleDate();
            if(touchData == null){
                return null;
            }
            if(summary.equals(touchData.none)){
                return touchData;
            } else {
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reader state is loaded first, then touch state; each load has its own loaded flag, so one
     * can finish while the other is skipped.
     */
    public static void loadAllState(Context context) {
        loadReaderState(context);
        loadTouchState(context);
    }

    private static void loadReaderState(Context context) {
        // Makes repeated calls cheap: once marked, the preference reads are not repeated.
        if (AdConfigDefaults.isReaderStateLoaded()) {
            return;
        }
        AdConfigDefaults.setFirstBootTime(YYSharedPreferences.getSPDataValue(context, "key_first_boot_time", ""));
        AdConfigDefaults.setSplashReqTime(YYSharedPreferences.getSPIntValue(context, "key_read_screen_splash_req_time", 0));
        AdConfigDefaults.setSplashReqDate(YYSharedPreferences.getSPDataValue(context, "key_read_screen_splash_req_date", ""));
        // The splash request count is stored under slot 1 in AdConfigDefaults.
        AdConfigDefaults.setSplashReqCount(1, getSplashRequestCount(context));
        AdConfigDefaults.setBannerFreeCount(getBannerFreeCount(context));
        AdConfigDefaults.setScreenFreeCount(getScreenFreeCount(context));
        AdConfigDefaults.setEndRecommendConfig(getEndRecommendConfig(context));
        AdConfigDefaults.setDailyCount("key_enter_pop_exposed_count",getDailyCount(context, "key_enter_pop_exposed_count"));
        AdConfigDefaults.setDailyCount("key_exit_read_pop_exposed_count",getDailyCount(context, "key_exit_read_pop_exposed_count"));
        AdConfigDefaults.setLoadSplashAdTime(YYSharedPreferences.getSPIntValue(context, "load_splash_ad_time", 0));
        // The flag is set only after every setter has run. If a getter above throws, for example
        // on a bad counter suffix, the flag stays unset and the next call tries again.
        AdConfigDefaults.markReaderStateLoaded();
    }

    private static void loadTouchState(Context context) {
        if (AdConfigDefaults.isTouchStateLoaded()) {
            return;
        }
        // A null result (no config, expired stamp or parse error) is stored as is, and the state
        // is still marked loaded.
        AdConfigDefaults.setScreenTouchInfo(getScreenTouchInfo(context));
        AdConfigDefaults.markTouchStateLoaded();
    }
}
