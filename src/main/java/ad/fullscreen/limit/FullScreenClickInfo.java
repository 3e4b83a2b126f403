package ad.fullscreen.limit;

import com.google.gson.annotations.SerializedName;

/**
 * The SerializedName values are the Gson JSON keys. Fields can be renamed, but stored data needs
 * those keys to stay the same.
 */
public class FullScreenClickInfo {


    /**
     * 当天获取的日期
     */
    @SerializedName("simpleDate")
    public String date = "";

    /**
     * 当日点击总次数
     */
    @SerializedName("t")
    public int dailyCount;

    /**
     * 上次点击时的阅读时长
     */
    @SerializedName("c")
    public int lastClickTime;

}
