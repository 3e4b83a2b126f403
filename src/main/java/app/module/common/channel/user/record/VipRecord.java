package app.module.common.channel.user.record;

import com.google.gson.annotations.SerializedName;

/**
 * A VIP purchase: the named title and time values, where it came from (source) and the money paid (amount).
 */
public class VipRecord extends RecordItem {

    @SerializedName("titleName")
    public String titleName;

    @SerializedName("titleValue")
    public String titleValue;

    @SerializedName("timeName")
    public String timeName;

    @SerializedName("timeValue")
    public String timeValue;

    @SerializedName("source")
    public String source;

    @SerializedName("amount")
    public String amount;
}
