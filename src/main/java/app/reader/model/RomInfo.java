/*
 * Gson-mapped ROM version string with a boxed time that stays null when the JSON omits it.
 */
package app.reader.model;

import com.google.gson.annotations.SerializedName;

public class RomInfo {

    @SerializedName("romVersion")
    public String romVersion;

    @SerializedName("time")
    public Long time;
}
