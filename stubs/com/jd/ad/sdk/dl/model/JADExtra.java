// Stand-in for the JD ad SDK's JADExtra: the bid price of a loaded ad (0 without network).
package com.jd.ad.sdk.dl.model;

public class JADExtra {
    public int getPrice() {
        return 0;
    }
}
