package app.module.common.channel.user.record;

import com.google.gson.annotations.SerializedName;

/**
 * A recharge: the coins, when, where it came from (source) and the money paid (amount, may be empty).
 */
public class RechargeRecord extends RecordItem {

    @SerializedName("coins")
    public int coins;

    @SerializedName("time")
    public String time;

    @SerializedName("source")
    public String source;

    @SerializedName("amount")
    public String amount;
}
