/*
 * Gson-mapped channel entry with an id, a name and an integer rate.
 */
package app.reader.model;

import com.google.gson.annotations.SerializedName;

public class ChannelInfo {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("rate")
    public int rate;
}
