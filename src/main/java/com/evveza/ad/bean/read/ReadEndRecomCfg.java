/*
 * Gson-mapped chapter counts exposed through getters only; the fields are package-private and have
 * no setters, so their values come from Gson's reflective field writes or from same-package code.
 */
package com.evveza.ad.bean.read;

import com.google.gson.annotations.SerializedName;

public class ReadEndRecomCfg {
	@SerializedName(value = "siteChapterEndChapterNum")
	int siteChapterEndChapterNum;
	@SerializedName(value = "siteBannerEndChapterNum")
	int siteBannerEndChapterNum;
	@SerializedName(value = "siteChapterChapterNum")
	int siteChapterChapterNum;
	
	public int getSiteBannerEndChapterNum() {
		return siteBannerEndChapterNum;
	}
	
	public int getSiteChapterChapterNum() {
		return siteChapterChapterNum;
	}
	
	public int getSiteChapterEndChapterNum() {
		return siteChapterEndChapterNum;
	}
}
