/*
 * Wraps the single int under JSON key "type"; an absent key gives 0.
 */
package com.evveza.ad.bean.reward;

import com.google.gson.annotations.SerializedName;

public class AdRewardTypeBean {
	@SerializedName("type")
	public int type;
}
