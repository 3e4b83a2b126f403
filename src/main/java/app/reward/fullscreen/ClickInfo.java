/*
 * Click record serialized by Gson under short JSON keys, plus a date string that starts empty.
 */
package app.reward.fullscreen;

import com.google.gson.annotations.SerializedName;

public class ClickInfo {
    @SerializedName("c")
     public int count;
    @SerializedName("t")
     public int times;
    @SerializedName("simpleDate")
     public String date = "";
}
