/*
 * Gson-mapped reading config with conformCount, exposureCount, readDuration and siteId integers,
 * each under its own field name as the JSON key.
 */
package com.evveza.ad.reader.bean;

import com.google.gson.annotations.SerializedName;

public class ReadMultiConfigBean {
    @SerializedName("conformCount")
    public int conformCount;

    @SerializedName("exposureCount")
    public int exposureCount;

    @SerializedName("readDuration")
    public int readDuration;

    @SerializedName("siteId")
    public int siteId;
}
