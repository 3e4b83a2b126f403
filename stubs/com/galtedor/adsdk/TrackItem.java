// Stand-in for the Galtedor ad SDK's TrackItem.
package com.galtedor.adsdk;

import java.util.ArrayList;
import java.util.List;

public class TrackItem {
    public int type;
    public List<String> urls = new ArrayList<>();
}
