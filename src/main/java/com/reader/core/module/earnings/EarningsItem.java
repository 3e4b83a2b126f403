package com.reader.core.module.earnings;

import com.google.gson.annotations.SerializedName;

/**
 * One ledger entry: what it was for, when, and the amount (coins, or cash in cents); negative
 * amounts are spendings.
 */
public class EarningsItem {
    @SerializedName("name")
    public String name;
    @SerializedName("time")
    public String time;
    @SerializedName("amount")
    public int amount;
}
