/*
 * One Gson-mapped entry holding a site config id, an interval, a start point, total and daily
 * counts, and ad data.
 */
package com.evveza.ad.bean.screen;

import com.google.gson.annotations.SerializedName;
import com.evveza.ad.bean.AdContentList;

public class NewScreenAdContentList {
	
	
	@SerializedName(value = "siteCfgId")
	public int siteCfgId;
	
	// 插屏展示间间隔页数
	@SerializedName(value = "interval")
	public int mPageNumForDisplay;
	
	// 当前天开始展示广告的上几章或者千字
	@SerializedName(value = "startChapter")
	public int startChapter;
	
	// 当前天插屏广告总共的展示次数
	@SerializedName(value = "times")
	public int times;
	
	/**
	 * dayTimes reads key "dailyTimes" and is separate from times; renaming the field keeps the
	 * key.
	 */
	@SerializedName(value = "dailyTimes")
	public int dayTimes;
	
	@SerializedName(value = "adData")
	public AdContentList adContentList;
}
