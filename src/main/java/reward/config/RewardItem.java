package reward.config;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped reward entry. amount, readTime and showInRead use boxed types, so they stay null
 * when absent from the JSON, whereas count and interval fall back to 0.
 */
public class RewardItem {
    @SerializedName("amount") public Integer rewardAmount;
    @SerializedName("count") public int maxCount;
    @SerializedName("interval") public int intervalMinutes;
    @SerializedName("readTime") public Integer readMinutes;
    @SerializedName("showInRead") public Boolean showInReadPage;
    @SerializedName("name") public String itemName;
}
