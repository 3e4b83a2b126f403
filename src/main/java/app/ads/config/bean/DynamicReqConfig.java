/*
 * Holds a list of cp names with int upStep and downStep values, both 0 when missing.
 */
package app.ads.config.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DynamicReqConfig {

    @SerializedName("cpList")
    public List<String> cpList;

    @SerializedName("upStep")
    public int upStep;

    @SerializedName("downStep")
    public int downStep;
}
