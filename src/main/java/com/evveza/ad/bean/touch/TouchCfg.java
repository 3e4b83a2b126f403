/*
 * Gson-mapped config with top-level ints and a cpList, where each entry holds its own limits,
 * ecpm, material filters and an itemList of level entries.
 */
package com.evveza.ad.bean.touch;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TouchCfg {
    @SerializedName("id")
    public int id;
    @SerializedName("rewardTime")
    public int rewardTime;
    /**
     * slideEnable and ecpmSwitch are ints, not booleans, and absent keys read as 0.
     */
    @SerializedName("slideEnable")
    public int slideEnable;
    @SerializedName("limitCnt")
    public int limitCnt;
    @SerializedName("ecpmSwitch")
    public int ecpmSwitch;

    @SerializedName("cpList")
    public List<CpListDTO> cpList;

    public static class CpListDTO {
        @SerializedName("cpId")
        public String cpId;
        @SerializedName("cpLimitCnt")
        public int cpLimitCnt;
        @SerializedName("intervalTime")
        public int intervalTime;
        @SerializedName("intervalAreaTime")
        public int intervalAreaTime;
        @SerializedName("ecpm")
        public int ecpm;
        @SerializedName("valueLevel")
        public int valueLevel;
        /**
         * matFilters and matFiltersArray come from separate keys; nothing here derives one from
         * the other.
         */
        @SerializedName("matFilters")
        public String matFilters;
        @SerializedName("matFiltersArray")
        public String[] matFiltersArray;
        @SerializedName("itemList")
        public List<ItemListDTO> itemList;

        public static class ItemListDTO {
            @SerializedName("level")
            public int level;
            @SerializedName("count")
            public int count;
            @SerializedName("type")
            public int type;
            @SerializedName("decreaseLevelTime")
            public int decreaseLevelTime;
            @SerializedName("remedyTime")
            public int remedyTime;
            @SerializedName("readStartTime")
            public int readStartTime;
            @SerializedName("readEndTime")
            public int readEndTime;

            /**
             * It has no annotation and is not transient, so with default Gson settings it is still
             * read and written under its own field name; other code can also set it freely.
             */
            public int currentStartTime;
        }
    }
}
