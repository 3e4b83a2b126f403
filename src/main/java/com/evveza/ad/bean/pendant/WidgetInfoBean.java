/*
 * Gson-mapped record of a widget's type, width, height, url and widget_id; Serializable, so it can
 * travel through Java object serialization.
 */
package com.evveza.ad.bean.pendant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WidgetInfoBean implements Serializable {
	@SerializedName(value = "type")
	public int type;
	@SerializedName(value = "width")
	public int width;
	@SerializedName(value = "height")
	public int height;
	@SerializedName(value = "url")
	public String url;
	@SerializedName(value = "widget_id")
	public String widgetId;
}
