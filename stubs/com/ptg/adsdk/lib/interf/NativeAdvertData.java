// Stand-in for the PTG ad SDK's NativeAdvertData.
package com.ptg.adsdk.lib.interf;

public class NativeAdvertData {
    public int getType() {
        return 0;
    }

    /** 0 opens a web page, 1 downloads an app. */
    public int getAction() {
        return 0;
    }
}
