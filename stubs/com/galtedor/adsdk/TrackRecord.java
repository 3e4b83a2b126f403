// Stand-in for the Galtedor ad SDK's TrackRecord.
package com.galtedor.adsdk;

public class TrackRecord {
    public Object type;
    public Object urls;
}
