/*
 * Holds per-site settings as Gson ints, with helper methods that turn the flag codes into
 * booleans.
 */
package app.ads.config.bean;

import com.google.gson.annotations.SerializedName;

public class MultiConfig {

    @SerializedName("siteId")
    public int siteId;

    @SerializedName("isExposure")
    public int isExposure;

    @SerializedName("exposureCount")
    public int exposureCount;

    @SerializedName("conformCount")
    public int conformCount;

    @SerializedName("readDuration")
    public int readDuration;

    @SerializedName("fsSwitch")
    public int fsSwitch;

    @SerializedName("ecpm")
    public int ecpm;

    /**
     * Only the exact value 1 counts as on.
     */
    public boolean isFsSwitchOn() {
        return fsSwitch == 1;
    }

    /**
     * This is true for isExposure 1 or 3. For example, 3 passes both this method and
     * isExposureFull, while 0 or 2 passes neither.
     */
    public boolean isExposureEnabled() {
        return isExposure == 1 || isExposureFull();
    }

    public boolean isExposureFull() {
        return isExposure == 3;
    }
}
