/*
 * Carries pkgs as one unsplit String, so any splitting is up to the reader.
 */
package app.ads.config.bean;

import com.google.gson.annotations.SerializedName;

public class AppListConfig {

    @SerializedName("pkgs")
    public String pkgs;
}
