package com.evveza.ad.bean.sign;

/**
 * Gson-mapped seven-day sign-in config. source is set by the page that opens the sign dialog.
 */
public class SignData {
    public int source;
}
