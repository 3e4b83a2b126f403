package app.ads.core.bean.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Full-screen touch limits from the read-init config (touchCfg). limitType 2 limits per provider
 * only; other types also limit per code position. Absent numbers read 0 and absent lists null.
 */
public class TouchConfig {

    @SerializedName("limitType")
    public int limitType;

    @SerializedName("maxCount")
    public int maxCount;

    @SerializedName("policyGroups")
    public List<PolicyGroup> policyGroups;

    public static class PolicyGroup {

        @SerializedName("cpName")
        public String cpName;

        @SerializedName("count")
        public int count;

        @SerializedName("items")
        public List<TouchItemConfig> items;
    }

    public static class TouchItemConfig {

        @SerializedName("placeId")
        public String placeId;

        @SerializedName("count")
        public int count;
    }
}
