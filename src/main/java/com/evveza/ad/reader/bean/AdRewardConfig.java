/*
 * Gson root holding the list of ad chapter entries under the "adChapter" key.
 */
package com.evveza.ad.reader.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdRewardConfig {

    @SerializedName("adChapter")
    public List<AdChapterBean> adChapter;

}
