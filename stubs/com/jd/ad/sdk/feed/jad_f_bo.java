// Stand-in for the JD ad SDK's jad_f_bo.
package com.jd.ad.sdk.feed;

import android.view.View;

public class jad_f_bo {
    public View jad_f_iv;

    public Object jad_f_an() {
        return null;
    }

    /** Reports the close of the feed view (which control closed it). */
    public void jad_f_an(View view, int clickFrom) {
    }
}
