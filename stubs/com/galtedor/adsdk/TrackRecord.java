// Stand-in for the Galtedor ad SDK's TrackRecord.
package com.galtedor.adsdk;

import java.util.ArrayList;
import java.util.List;

public class TrackRecord {
    public int type;
    public List<String> urls = new ArrayList<>();
}
