/*
 * Gson-mapped reading-time settings: read time, a hasTimes count, a minimum eCPM and an interval,
 * all integers.
 */
package app.reader.model;

import com.google.gson.annotations.SerializedName;

public class ReadTimeConfig {

    @SerializedName("readTime")
    public int readTime;

    @SerializedName("hasTimes")
    public int hasTimes;

    @SerializedName("ecpmMin")
    public int ecpmMin;

    @SerializedName("interval")
    public int interval;

}
