package com.evveza.ui.window;

import android.view.Window;

/**
 * The same binding as AdRiWindowCallback, for an insert ad's screen.
 */
public class AdInsertWindowCallback extends AdRiWindowCallback {

    public AdInsertWindowCallback(Window window, Window.Callback callback) {
        super(window, callback);
    }
}
