/*
 * Gson-mapped daily record with a date string, a count, an integer last time and a first flag.
 */
package app.reader.model;

import com.google.gson.annotations.SerializedName;

public class DailyActRecord  {

    @SerializedName("date")
    public String date;

    @SerializedName("count")
    public int count;

    @SerializedName("lastTime")
    public int lastTime;

    @SerializedName("firstAct")
    public boolean firstAct;
}
