package com.evveza.adreader.bean.read;

import com.google.gson.annotations.SerializedName;

/**
 * Coin exchange offers of the reader; exchangeVolPaging unlocks voice paging for coins.
 */
public class CoinExcChangeBean {
    @SerializedName("exchangeVolPaging")
    private ExchangeVolPagingBean exchangeVolPaging;

    public ExchangeVolPagingBean getExchangeVolPaging() {
        return exchangeVolPaging;
    }

    public static class ExchangeVolPagingBean {
        @SerializedName("id")
        private int id;
        @SerializedName("coins")
        private int coins;
        /** 1: the exchange needs a logged-in user. */
        @SerializedName("needLogin")
        private int needLogin;

        public int getId() {
            return id;
        }

        public int getCoins() {
            return coins;
        }

        public int getNeedLogin() {
            return needLogin;
        }
    }

    /**
     * The coin exchange offer for downloading books to read offline.
     */
    public static class ExchangeOffLineDlBean {
    }
}
