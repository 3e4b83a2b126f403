/*
 * Gson-mapped record with an id, a first and a normal day/amount pair, and an integer status. All
 * fields are public, with no accessors or checks.
 */
package reward.config;

import com.google.gson.annotations.SerializedName;

public class ConvertRecord {
    @SerializedName("id") public int recordId;
    @SerializedName("firstDay") public int firstDay;
    @SerializedName("firstAmount") public int firstAmount;
    @SerializedName("normalDay") public int normalDay;
    @SerializedName("normalAmount") public int normalAmount;
    @SerializedName("convertStatus") public int convertStatus;
}
