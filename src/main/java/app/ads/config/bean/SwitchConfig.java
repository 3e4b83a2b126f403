/*
 * Holds one flag. The reserved word switch forces the field name switchStatus.
 */
package app.ads.config.bean;

import com.google.gson.annotations.SerializedName;

public class SwitchConfig {

    @SerializedName("switch")
    public int switchStatus;
}
