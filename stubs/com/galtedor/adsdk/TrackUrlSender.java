// Stand-in for the Galtedor ad SDK's TrackUrlSender.
package com.galtedor.adsdk;

import android.content.Context;

public class TrackUrlSender {
    public static void send(Context context, String text, String text2) {}
}
