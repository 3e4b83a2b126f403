// Stand-in for the PTG ad SDK's PtgAdManager: creates the ad natives that load the ads.
package com.ptg.adsdk.lib.interf;

import android.content.Context;
import com.ptg.adsdk.lib.provider.PtgAdNative;

public class PtgAdManager {
    public PtgAdNative createAdNative(Context context) {
        return new PtgAdNative();
    }
}
