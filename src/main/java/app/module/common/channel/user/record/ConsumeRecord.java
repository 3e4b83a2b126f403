package app.module.common.channel.user.record;

import com.google.gson.annotations.SerializedName;

/**
 * Coins spent on a book: its title and cover, the coins, the last time, and status 1 when finished (no arrow).
 */
public class ConsumeRecord extends RecordItem {

    @SerializedName("title")
    public String title;

    @SerializedName("coverUrl")
    public String coverUrl;

    @SerializedName("coins")
    public int coins;

    @SerializedName("lastTime")
    public String lastTime;

    @SerializedName("status")
    public int status;
}
