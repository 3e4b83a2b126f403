package com.evveza.ad.bean.sign;

import app.api.model.Marker;

/**
 * Gson-mapped seven-day sign-in config. source is set by the page that opens the sign dialog.
 */
public class SignData implements Marker {
    public int source;
}
