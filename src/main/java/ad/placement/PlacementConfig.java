/*
 * Gson-mapped placement configuration whose value string is parsed on demand, either into ordered
 * slots or into back-to-back percentage ranges, alongside three placement lists and ranking
 * settings. parseSlots and parsePercentages both split value on commas and skip empty pieces. Each
 * call builds and returns a new non-null list, which is empty when value is null or empty.
 */
package ad.placement;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.List;

public class PlacementConfig {
    @SerializedName("type") public int type;
    @SerializedName("value") public String value;
    @SerializedName("place_list") public List<Placement> placeList;
    @SerializedName("black_place_list") public List<Placement> blackPlaceList;
    @SerializedName("bd_ecpm_list") public List<Placement> bdEcpmList;
    @NonNull public List<PlaceIndex> parseSlots() {
        List<PlaceIndex> placeIndexList = new ArrayList<>();
        // TextUtils.isEmpty also covers null, so a missing value yields an empty list.
        if (!TextUtils.isEmpty(this.value)) {
            // Pieces are not trimmed, so " a" keeps its leading space as part of the cp name.
            String[] slotList = this.value.split(",");
            int index = 0;
            for (String s : slotList) {
                if (!TextUtils.isEmpty(s)) {
                    placeIndexList.add(new PlaceIndex(s, index));
                    // index advances only for kept pieces, so "a,,b" gives a at 0 and b at 1.
                    index++;
                }
            }
        }
        return placeIndexList;
    }
    
    //value格式为 cp:比例,cp:比例，每项占据从前一项累加的区间
    @NonNull public List<Percentage> parsePercentages() {
        YYLog.logD("CheckFullScreen", "百分比配置：" + this.value);
        List<Percentage> percentages = new ArrayList<>();
        if (!TextUtils.isEmpty(this.value)) {
            String[] percentageList = this.value.split(",");
            // index is the start of the next range, the running sum of all ratios accepted so far.
            int index = 0;
            for (String s : percentageList) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        // Pieces without exactly one colon, or with an empty side, are skipped and
                        // leave index unchanged.
                        String[] cpRatio = s.split(":");
                        if (cpRatio.length == 2 && !TextUtils.isEmpty(cpRatio[0]) && ! TextUtils.isEmpty(cpRatio[1])) {
                            // A non-numeric ratio throws here and is caught below, so that piece
                            // is dropped and index does not move. For example, "x:30,y:70" gives x
                            // from 0 to 30 and y from 30 to 100.
                            int scale = Integer.parseInt(cpRatio[1]);
                            percentages.add(new Percentage(cpRatio[0], index, scale));
                            index += scale;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return  percentages;
    }

    /**
     * One placement entry with a place id, a cp and an integer ecpm; all three placement lists use
     * this type.
     */
    public static class Placement {
        @SerializedName("place_id") public String placeId;
        @SerializedName("cp") public String cpName;
        @SerializedName("ecpm") public int ecpm;
    }

    /**
     * A list of strings read from cp_title_rank_list; neither parser above uses it.
     */
    @SerializedName("cp_title_rank_list") public List<String> cpTitleRankList;
    @SerializedName("bidding_hit_logic") public int biddingHitLogic;
    @SerializedName("priority_trigger") public int priorityTrigger;
}
