/*
 * Declares the sign-in state kept in the SignConf table: dialog show counters, a per-user map of
 * SignRecord entries, cash dialog counters, popup settings, first-cycle and auto-sign flags, a
 * cached SignInInfo and screen exposure values. SignHelper reads and updates part of it, choosing
 * between the two show counters by the first-cycle flag and keeping the today cash counter shared
 * across users. Each getter and setter pair is bound by one key name.
 */
package app.reader.state;

import ma.my.ma.model.SignInInfo;
import app.router.store.annotation.Getter;
import app.router.store.annotation.Setter;
import app.router.annotation.Table;
import java.util.Map;

@Table(name = "SignConf", lazy = true)
public interface SignConf {

    /**
     * SignHelper.getSignCount and bumpSignCount use this counter when isInFirstCycle is false and
     * the cycle counter below when it is true.
     */
    @Setter(name = "showSignDlgCount")
    void setShowSignDlgCount(int count);

    @Getter(name = "showSignDlgCount", defaultInt = 0)
    int getShowSignDlgCount();


    @Setter(name = "showCycleSignDlgCount")
    void setShowCycleSignDlgCount(int count);

    @Getter(name = "showCycleSignDlgCount", defaultInt = 0)
    int getShowCycleSignDlgCount();

    //---------------- 以下代码用来配置签到相关 ------------------------------

    @Getter(name = "userSign")
    Map<String, SignRecord> getUserSign();

    /**
     * The map is keyed by user id; SignHelper changes entries in the map returned by getUserSign
     * and does not call this setter.
     */
    @Setter(name = "userSign")
    void setUserSign(Map<String, SignRecord> userSign);

    /**
     * The today count is one value for all users, which SignHelper.getTodayCashCount resets to 0
     * when no stored record has a cash time of today, while SignHelper only ever adds one to the
     * total count.
     */
    @Setter(name = "todayCashDlgCount")
    void setTodayCashDlgCount(int count);

    @Setter(name = "totalCashDlgCount")
    void setTotalCashDlgCount(int count);

    @Getter(name = "totalCashDlgCount")
    int getTotalCashDlgCount();

    @Getter(name = "todayCashDlgCount")
    int getTodayCashDlgCount();

    @Getter(name = "interval")
    public int getInterval();

    @Setter(name = "interval")
    public void setInterval(int interval);

    @Getter(name = "popCount")
    public int getPopCount();

    @Setter(name = "popCount")
    public void setPopCount(int count);

    @Setter(name = "cofId")
    public void setCofId(String id);

    @Getter(name = "cofId")
    public String getCofId();

    @Setter(name = "isInFirstCycle")
    public void setInFirstCycle(boolean isInFirstCycle);

    @Getter(name = "isInFirstCycle")
    public boolean isInFirstCycle();

    // -----------以下是自动签到相关----------------

    @Getter(name = "IsAutoSign")
    public boolean isAutoSign();

    @Setter(name = "IsAutoSign")
    public void setAutoSign(boolean autoSign);

    //是否显示福利红包
    @Getter(name = "showRedPackage")
    boolean isShowRedPackage();

    //是否显示福利红包，true 显示福利红包 false不显示
    @Setter(name = "showRedPackage")
    void setShowRedPackage(boolean bean);

    /**
     * Stores a whole SignInInfo object, including its nested today and tomorrow prizes, under one
     * key.
     */
    @Setter(name = "continueReadAge")
    void setContinueReadAge(SignInInfo prize);

    @Getter(name = "continueReadAge")
    SignInInfo getContinueReadAge();

    @Getter(name = "signScreenPageExposedReadTime", defaultInt = 0)
    String getSignScreenPageExposedReadTime();

    @Setter(name = "signScreenPageExposedReadTime")
    void setSignScreenPageExposedReadTime(String time);

    @Setter(name = "signScreenPageExposedCount")
    void setSignScreenPageExposedCount(String json);

    @Getter(name = "signScreenPageExposedCount", defaultInt = 0)
    String getSignScreenPageExposedCount();

    /**
     * SignHelper.isWelfareShownToday matches this value against today's yyyy-MM-dd string, so a
     * time stored in another format never counts as today.
     */
    @Setter(name = "lastWelfareSignShowTime")
    void setLastWelfareSignShowTime(String time);

    @Getter(name = "lastWelfareSignShowTime")
    String getLastWelfareSignShowTime();

    /**
     * Per-user sign-in record whose fields all start as empty strings or zero, so a record made
     * for an unknown user reports no signs, no sign date and no cash time.
     */
    class SignRecord {
        public String key = "";
        public String label = "";
        public int level = 0;
        /**
         * Holds the yyyy-MM-dd day written by SignHelper.markSignedToday and compared by
         * isSignedToday.
         */
        public String date = "";
        public String note = "";
        /**
         * Raised by one on each SignHelper.bumpUserSignCount call.
         */
        public int count = 0;
        /**
         * Epoch milliseconds of the user's latest cash, stamped by SignHelper.recordCash and
         * formatted to a day by getTodayCashCount.
         */
        public long lastTime = 0;

        /**
         * The public no-argument constructor keeps the field defaults; SignHelper.getSignRecord
         * uses it for users without a stored record.
         */
        public SignRecord() {
        }
    }
}
