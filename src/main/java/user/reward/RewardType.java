/*
 * Wraps a single integer read from the JSON key type into rewardType.
 */
package user.reward;

import com.google.gson.annotations.SerializedName;

public class RewardType {
    @SerializedName("type") public int rewardType;
}
