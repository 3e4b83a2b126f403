/*
 * A start-to-end range paired with a percent, used in AdSlotConfig's chapter-interval and
 * banner-refresh lists.
 */
package ad.config;

import com.google.gson.annotations.SerializedName;

public class PercentRange {

    //起始
    @SerializedName("start")
    public int start;
    //结束
    @SerializedName("end")
    public int end;

    //百分比
    @SerializedName("percent")
    public int percent;
}
