/*
 * Holds one int slideSwitch flag, which is 0 when its key is missing.
 */
package app.ads.config.bean;

import com.google.gson.annotations.SerializedName;

public class SlideConfig {

    @SerializedName("slideSwitch")
    public int slideSwitch;
}
