/*
 * Gson-mapped, serializable settings for a VIP interstitial prompt: a reading-time threshold, a
 * display interval, a daily show count, a title and button text. toString prints every field with
 * Chinese labels for logging.
 */
package com.evveza.ad.reader.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.api.model.Marker;

public class VipCfg implements Serializable, Marker {

    //阅读时长
    @SerializedName("readAge")
    public int readAge;
    //展示间隔
    @SerializedName("interval")
    public int interval;
    //vip单日显示次数
    @SerializedName("showCnt")
    public int showCnt;
    //标题
    @SerializedName("title")
    public String title;
    //按钮
    @SerializedName("btn")
    public String btn;

    /**
     * The labels are fixed Chinese captions, and the values are appended unformatted, so a null
     * title or btn prints as "null".
     */
    @Override
    public String toString() {
        return "插页vip配置 {" +
                "阅读时长 = " + readAge +
                ", 展示间隔 = " + interval +
                ", 单日展示次数 = " + showCnt +
                ", 插页标题 = " + title +
                ", 按钮文案 = " + btn +
                '}';
    }
}
