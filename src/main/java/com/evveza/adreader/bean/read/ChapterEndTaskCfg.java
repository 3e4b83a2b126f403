package com.evveza.adreader.bean.read;

import com.google.gson.annotations.SerializedName;

/**
 * The chapter-end task list the server answers: one DataBean per task.
 */
public class ChapterEndTaskCfg {

    public static class DataBean {
        /** ChapterEndTaskType */
        @SerializedName("type")
        public int type;
        @SerializedName("title")
        public String title;
        @SerializedName("weight")
        public int weight;
        /** Days a recommended book is kept from being recommended again. */
        @SerializedName("cacheDay")
        public int cacheDay;
        @SerializedName("recShowCount")
        public int recShowCount;
        /** 1: a click on a recommended book opens it in the reader. */
        @SerializedName("isGoRead")
        public int isGoRead;
    }
}
