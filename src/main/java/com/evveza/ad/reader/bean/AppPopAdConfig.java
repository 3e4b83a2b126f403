package com.evveza.ad.reader.bean;

/**
 * Server config of the enter-app (site 51) and exit-read (site 57) pops.
 */
public class AppPopAdConfig {
    /**
     * Most exposures allowed in total.
     */
    public int popCount;
    /**
     * 1: only on the day of the first start; 2: at once.
     */
    public int popTime;
}
