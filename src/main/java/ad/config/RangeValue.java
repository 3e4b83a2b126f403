package ad.config;

import com.google.gson.annotations.SerializedName;

/**
 * 区间取值
 */

public class RangeValue {

    //起始
    @SerializedName("start")
    public String start;
    //结束
    @SerializedName("end")
    public String end;

    //取值
    @SerializedName("val")
    public float value;
}
