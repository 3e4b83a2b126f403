/*
 * Holds a switch flag, a controlItem int and a url. Java cannot name a field switch, so that key
 * maps to switchStatus.
 */
package app.ads.config.bean;

import com.google.gson.annotations.SerializedName;

public class SpecialConfig {

    @SerializedName("switch")
    public int switchStatus;

    @SerializedName("controlItem")
    public int controlItem;

    @SerializedName("url")
    public String url;
}
