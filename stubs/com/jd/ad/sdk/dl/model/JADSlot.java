// Stand-in for the JD ad SDK's JADSlot.
package com.jd.ad.sdk.dl.model;

public class JADSlot {
    public static class Builder {
    }
}
