package com.evveza.adreader.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One book's reading in the current stretch, as the reading-time report sends it: the book (bid),
 * the chapters read (cids), pages turned back and forward, and seconds read and listened.
 */
public class ValidDurationDetailBean {
    @SerializedName("bid")
    public int bid;
    @SerializedName("cids")
    public List<Integer> cids = new ArrayList<>();
    @SerializedName("pages_prev")
    public int pages_prev;
    @SerializedName("pages_next")
    public int pages_next;
    @SerializedName("reads")
    public int reads;
    @SerializedName("listens")
    public int listens;
}
