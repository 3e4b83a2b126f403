// Stand-in for the Honor ad SDK's HnAds.
package com.hihonor.adsdk.base;

public class HnAds {
    public static Object get() {
        return null;
    }
}
