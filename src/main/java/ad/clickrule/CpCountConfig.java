/*
 * Gson-mapped pair of a summary string and a string-to-integer map, both starting empty.
 */
package ad.clickrule;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class CpCountConfig {
    @SerializedName("s") public String summary = "";
    @SerializedName("c") public Map<String, Integer> counts = new HashMap<>();
}
