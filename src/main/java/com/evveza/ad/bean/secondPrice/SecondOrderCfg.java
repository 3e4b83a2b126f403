/*
 * Gson-mapped float under key "percent"; an absent key gives 0.
 */
package com.evveza.ad.bean.secondPrice;

import com.google.gson.annotations.SerializedName;

public class SecondOrderCfg {
	@SerializedName("percent")//低估价比例
	public float percent;
}
