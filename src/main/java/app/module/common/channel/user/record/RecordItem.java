package app.module.common.channel.user.record;

import com.google.gson.annotations.SerializedName;

/**
 * A row of a user record list (recharge, consumption, reading, withdrawal, VIP). key "-2" marks a
 * tips row and "-1" a load-error row.
 */
public class RecordItem {

    @SerializedName("key")
    public String key;
}
