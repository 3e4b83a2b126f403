/*
 * Date tag and count stored under the short keys s and i, written by
 * PluginCountCache.recordInsert.
 */
package app.reader.model;

import com.google.gson.annotations.SerializedName;

public class PluginSignal {

    @SerializedName("s")
    public String tag = "";

    @SerializedName("i")
    public int index = 0;

}
