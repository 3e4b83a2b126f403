// Stand-in for the Galtedor ad SDK's TrackItem.
package com.galtedor.adsdk;

public class TrackItem {
    public Object type;
    public Object urls;
}
