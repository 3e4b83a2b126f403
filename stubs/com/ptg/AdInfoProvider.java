// Stand-in for the PTG ad SDK's AdInfoProvider.
package com.ptg;

public class AdInfoProvider {
    public String getAdInfo() {
        return null;
    }
}
