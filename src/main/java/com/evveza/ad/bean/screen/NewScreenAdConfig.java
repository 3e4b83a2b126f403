/*
 * Gson-mapped tacticsId together with a list of per-site screen-ad entries.
 */
package com.evveza.ad.bean.screen;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewScreenAdConfig {
	
	//策略id
	@SerializedName(value = "tacticsId")
	public int tacticsId;
	
	/**
	 * Read from key "cfgList"; stays null when that key is absent.
	 */
	@SerializedName(value = "cfgList")
	public List<NewScreenAdContentList> contentListConfig;
	
	
}
