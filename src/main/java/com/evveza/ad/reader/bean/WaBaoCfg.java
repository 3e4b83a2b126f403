/*
 * Gson-mapped, serializable configuration for one entry, made of an id, a key, the current eCPM, a
 * show count, a nested Config of thresholds and texts, and a list of style items. Only config, id
 * and times have getters; the other fields are read directly as public fields.
 */
package com.evveza.ad.reader.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import app.reader.model.IntroConfig;
import app.api.model.Marker;

public class WaBaoCfg implements Serializable, Marker {
    @SerializedName("id")
    public int id;
    @SerializedName("key")
    public String key;

    // 当前ecpm
    @SerializedName("curEcpm")
    public int curEcpm;

    @SerializedName("config")
    public Config config;

    public Config getConfig() {
        return config;
    }

    public int getId() {
        return id;
    }

    /**
     * Declared between the getters, but it is mapped by Gson like every other annotated field,
     * from the "times" key.
     */
    @SerializedName("times")
    public int times;

    public int getTimes() {
        return times;
    }

    // 样式配置列表
    @SerializedName("styleList")
    public List<IntroConfig.StyleItem> styleList;

    /**
     * Static and Serializable, because the outer class is Serializable and holds a Config field. A
     * non-serializable nested type would make Java serialization of the outer object throw.
     */
    public static class Config implements Serializable {
        //阅读时长
        @SerializedName("readAge")
        public int readAge;
        //ecpm
        @SerializedName("ecpm")
        public int ecpm;
        //展示间隔
        @SerializedName("interval")
        public int interval;
        //显示次数上限
        @SerializedName("cntLimit")
        public int cntLimit;
        //规则文案
        @SerializedName("rule")
        public String rule;
        //领取按钮文案
        @SerializedName("receiveBtn")
        public String receiveBtn;
    }
}
