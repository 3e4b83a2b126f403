package com.evveza.ad.bean.pendant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The pendant (widget) part of an ad's extra info: the picture hung over the ad's media.
 */
public class PendantBean implements Serializable {
    @SerializedName(value = "widget_info")
    public WidgetInfoBean widget_info;
}
