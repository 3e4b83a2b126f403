/*
 * Per-day local state for the withdraw rewards, stored as JSON through Gson annotations. newState
 * builds a fresh record dated today, with zeroed counters and three item slots. The date field
 * lets a caller tell whether a stored record belongs to the current day.
 */
package com.evveza.ad.reader.bean;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WithdrawLocalData implements Serializable {

    /**
     * One withdraw slot; the JSON key "cp" maps to the channel field.
     */
    public static class ItemStatus {
        @SerializedName("state")
        public int state;
        @SerializedName("cp")
        public String channel;
    }

    @SerializedName("date")
    public String date;

    @SerializedName("exposedCount")
    public int exposedCount;

    @SerializedName("lastSucceedTime")
    public long lastSucceedTime;

    @SerializedName("tipsIndex")
    public int tipsIndex;

    @SerializedName("itemStatus")
    public List<ItemStatus> itemStatus;

    /**
     * Always builds exactly three slots, each in state 1, which is the value RewardWithdrawItem
     * treats as not done. The channel of each slot is left null.
     */
    private static List<ItemStatus> createNewState() {
        List<ItemStatus> list = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            ItemStatus status = new ItemStatus();
            status.state = 1;
            list.add(status);
        }
        return list;
    }

    /**
     * tipsIndex is not set here, so it keeps the int default of 0, the same as the explicitly
     * zeroed counters.
     */
    public static WithdrawLocalData newState() {
        WithdrawLocalData data = new WithdrawLocalData();
        // The date is formatted with the "yyyy-MM-dd" pattern, so two records can be compared as
        // plain strings.
        data.date = YYUtils.getCurrDate("yyyy-MM-dd");
        data.exposedCount = 0;
        data.lastSucceedTime = 0;
        data.itemStatus = createNewState();
        return data;
    }
}
