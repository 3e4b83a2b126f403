// Stand-in for the Meishu ad SDK's RecyclerAdLoader.
package com.meishu.sdk.core.ad.recycler;

import android.app.Activity;

public class RecyclerAdLoader {
    public RecyclerAdLoader(Activity activity, String text, int value, RecyclerAdListener recyclerAdListener, boolean flag) {}

    public void loadAd() {}
}
