// Stand-in for the PTG ad SDK's PtgAd.
package com.ptg.adsdk.lib.interf;

import com.ptg.AdInfoProvider;

public class PtgAd extends AdInfoProvider {
    public Object getAdFilterAdapter() {
        return null;
    }
}
