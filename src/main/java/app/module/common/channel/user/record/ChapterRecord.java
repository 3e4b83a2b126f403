package app.module.common.channel.user.record;

import com.google.gson.annotations.SerializedName;

/**
 * A chapter bought: its title, when, and the book it belongs to (source).
 */
public class ChapterRecord extends RecordItem {

    @SerializedName("title")
    public String title;

    @SerializedName("time")
    public String time;

    @SerializedName("source")
    public String source;
}
