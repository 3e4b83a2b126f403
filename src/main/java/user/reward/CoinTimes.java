package user.reward;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped pair of integer coins and times, both 0 when their keys are missing.
 */
public class CoinTimes {
    @SerializedName("coins") public int coins;
    @SerializedName("times") public int times;
}
