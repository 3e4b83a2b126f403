/*
 * Gson-mapped plan with two integer settings, a string payload and a list of entries, each giving
 * separate full, banner and rect counts for one cp.
 */
package ad.clickrule;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClickPlan {
    @SerializedName("autoClickTime") public int autoClickTime;
    @SerializedName("totalCount") public int totalCount;
    @SerializedName("simpleData") public String simpleData;
    @SerializedName("clickList") public List<ClickItem> clickList;

    /**
     * One entry of clickList, identified by its cp string.
     */
    public static class ClickItem {
        @SerializedName("cp") public String cp;
        @SerializedName("fullCount") public int fullCount;
        @SerializedName("bannerCount") public int bannerCount;
        @SerializedName("rectCount") public int rectCount;
    }


}
