// Stand-in for the vivo ad SDK's SafeVInitCallback.
package com.vivo.mobilead.utils;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.unified.base.VivoAdError;

public class SafeVInitCallback {
    public SafeVInitCallback(VInitCallback vInitCallback) {}

    public void failed(VivoAdError vivoAdError) {}

    public void suceess() {}
}
