package app.module.common.channel.user.record;

import com.google.gson.annotations.SerializedName;

/**
 * A withdrawal: its title, when, the account kind (type 2 WeChat, else Alipay) and the amount in cents.
 */
public class WithdrawRecord extends RecordItem {

    @SerializedName("title")
    public String title;

    @SerializedName("time")
    public String time;

    @SerializedName("type")
    public int type;

    @SerializedName("amountCents")
    public int amountCents;
}
