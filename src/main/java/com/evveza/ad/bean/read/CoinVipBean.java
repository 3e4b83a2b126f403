/*
 * Gson-mapped name, readTime, amount and showInRead values.
 */
package com.evveza.ad.bean.read;

import com.google.gson.annotations.SerializedName;

public class CoinVipBean {
	@SerializedName(value = "name")
	public String name;
	/**
	 * The boxed fields stay null when a key is missing, so check them before unboxing.
	 */
	@SerializedName(value = "readTime")
	public Integer readTime;
	@SerializedName(value = "amount")
	public Integer amount;
	@SerializedName(value = "showInRead")
	public Boolean showInRead;
}
