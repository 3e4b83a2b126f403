/*
 * Gson-mapped config of first and normal amounts and day counts plus a convertStatus value; every
 * field is an int, so a missing key reads as 0.
 */
package com.evveza.ad.bean.read;

import com.google.gson.annotations.SerializedName;

public class CoinVipCfgBean {
	@SerializedName(value = "id")
	public int id;
	@SerializedName(value = "firstAmount")
	public int firstAmount;//首次触发展示红币数量
	@SerializedName(value = "firstDay")
	public int firstDay;//首次展示间隔天数
	@SerializedName(value = "normalAmount")
	public int normalAmount;
	@SerializedName(value = "normalDay")
	public int normalDay;//展示天数
	@SerializedName(value = "convertStatus")
	public int convertStatus;//兑换红币
}
