package com.evveza.adreader.bean.bookVault;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One filter row of the category filter page: its key, the value chosen now and its choices.
 */
public class BookVaultConditionDataBean {

    @SerializedName("key")
    private String key;

    @SerializedName("choseKey")
    private String choseKey;

    @SerializedName("list")
    private List<ItemBean> list;

    public String getKey() {
        return key;
    }

    public String getChoseKey() {
        return choseKey;
    }

    public List<ItemBean> getList() {
        return list;
    }

    /**
     * One choice: the text shown and the value sent.
     */
    public static class ItemBean {
        @SerializedName("name")
        private String name;

        @SerializedName("value")
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
