/*
 * Holds one reporting rule read by Gson: a cp name and an identify string, plus four int settings
 * that each default to 0 when missing.
 */
package app.ads.config.bean;

import com.google.gson.annotations.SerializedName;

public class AaReportConfig {

    @SerializedName("cpName")
    public String cpName;

    @SerializedName("identify")
    public String identify;

    @SerializedName("isReturnInfo")
    public int isReturnInfo;

    @SerializedName("priceFactor")
    public int priceFactor;

    @SerializedName("samplingRatio")
    public int samplingRatio;

    @SerializedName("returnAdName")
    public int returnAdName;
}
