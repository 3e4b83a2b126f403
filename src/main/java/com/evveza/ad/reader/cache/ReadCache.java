/*
 * Eagerly created singleton exposing two public mutable fields, an int and a float, with no access
 * control.
 */
package com.evveza.ad.reader.cache;

public class ReadCache {
    private static final ReadCache readCache = new ReadCache();

    public int isShowCancelAdsBtn;
    public float pddPercent;

    public static ReadCache getInstance() {
        return readCache;
    }
}
