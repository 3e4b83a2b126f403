/*
 * Nested in AdConfig as speedRep, this holds the same eight keys that AdConfig also has at top
 * level, with the same types, including noEffectTime as a String. A missing key leaves its field
 * at 0 or null.
 */
package ad.config;

import com.google.gson.annotations.SerializedName;

/**
 * 独立上报配置
 */

public class SpeedRepConfig {

    //无effect请求次数上限
    @SerializedName("noReqTimes")
    public int noReqTimes;

    //首次请求次数上限
    @SerializedName("firstReqTimes")
    public int firstReqTimes;

    @SerializedName("noReqInterval")
    public int noReqInterval;

    //无effect暂停时间
    @SerializedName("noEffectTime")
    public String noEffectTime;

    @SerializedName("reqIntervalRound")
    public int reqIntervalRound;


    @SerializedName("csjErrorReqTimes")
    public int csjErrorReqTimes;

    @SerializedName("gdtUnderPriceTimes")
    public int gdtUnderPriceTimes;

    @SerializedName("gdtFusingAgainTimes")
    public int gdtFusingAgainTimes;
}
