/*
 * Gson-mapped interstitial sign-in settings.
 */
package app.reader.model;

import com.google.gson.annotations.SerializedName;

public class InsertSignConfig {

    /**
     * The Java name differs from its JSON key dailyReadAge; toString labels it as the reading time
     * before the first show.
     */
    @SerializedName("dailyReadAge")
    public int firstReadAge;

    @SerializedName("dailyShowTimes")
    public int dailyShowTimes;

    /**
     * toString labels this interval in seconds.
     */
    @SerializedName("interval")
    public int interval;

    @Override
    public String toString() {
        return "插页签到配置 {" +
                "首次展示的阅读时长 = " + firstReadAge +
                ", 每日展示次数 = " + dailyShowTimes +
                ", 间隔秒 = " + interval  +
                '}';
    }
}
