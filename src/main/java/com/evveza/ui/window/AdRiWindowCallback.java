package com.evveza.ui.window;

import android.view.Window;

import ad.core.AdData;
import app.ad.widget.window.WindowCallbackWrapper;

/**
 * Window callback put in front of a reward ad screen's own: it keeps the pool's ad bound to the
 * screen while the screen is up (the lifecycle hands it on weakly), and passes every call on.
 * unbind, when the app goes to the background, puts the screen's own callback back.
 */
public class AdRiWindowCallback extends WindowCallbackWrapper {

    private AdData response;

    public AdRiWindowCallback(Window window, Window.Callback callback) {
        super(window, callback);
    }

    public void bindResponse(AdData response) {
        this.response = response;
    }

    public void unbind() {
        response = null;
        if (window.getCallback() == this) {
            window.setCallback(wrapped);
        }
    }
}
