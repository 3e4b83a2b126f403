package com.evveza.adreader.bean.cash;

import com.google.gson.annotations.SerializedName;

/**
 * The user's benefit account as the account endpoint answers it: cash (in cents) and coins.
 */
public class CashAccountBean {
    @SerializedName("amount")
    private int cash;
    @SerializedName("coins")
    private int coins;

    public CashAccountBean() {
    }

    public CashAccountBean(int cash, int coins) {
        this.cash = cash;
        this.coins = coins;
    }

    public int getCash() {
        return cash;
    }

    public int getCoins() {
        return coins;
    }
}
