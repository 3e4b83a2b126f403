/*
 * Gson-mapped list of app strings tied to one date string.
 */
package app.reader.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DailyAppList {

    @SerializedName("date")
    public String date;

    @SerializedName("appList")
    public List<String> appList;
}
