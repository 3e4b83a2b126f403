// Stand-in for the PTG ad SDK's NativeAdvertData.
package com.ptg.adsdk.lib.interf;

public class NativeAdvertData {
    public int getType() {
        return 0;
    }

    public Object getAction() {
        return null;
    }
}
