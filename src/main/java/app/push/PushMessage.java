/*
 * Gson model of a push payload: message id, display type, a body with the notification text and
 * the behavior after opening, and an extra block whose short JSON keys t, p and s map to type,
 * page and source. Every leaf value, including the play_* switches, is kept as a String.
 */
package app.push;

import com.google.gson.annotations.SerializedName;

public class PushMessage {
    @SerializedName("msg_id")
    public String msgId;
    @SerializedName("display_type")
    public String displayType;
    @SerializedName("body")
    public PushBody body;
    @SerializedName("extra")
    public PushExtra extra;

    public static class PushBody {
        @SerializedName("ticker")
        public String ticker;
        @SerializedName("title")
        public String title;
        @SerializedName("text")
        public String text;
        @SerializedName("play_vibrate")
        public String playVibrate;
        @SerializedName("play_lights")
        public String playLights;
        @SerializedName("play_sound")
        public String playSound;
        @SerializedName("after_open")
        public String afterOpen;
        @SerializedName("activity")
        public String activity;
    }

    public static class PushExtra {
        @SerializedName("t")
        public String type;
        @SerializedName("p")
        public String page;
        @SerializedName("s")
        public String source;
    }
}
