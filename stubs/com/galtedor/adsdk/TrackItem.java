// Stand-in for the Galtedor ad SDK's TrackItem.
package com.galtedor.adsdk;

public class TrackItem {
    public static Object type;
    public static Object urls;
}
