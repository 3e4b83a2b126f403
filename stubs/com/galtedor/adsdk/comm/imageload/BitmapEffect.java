// Stand-in for the Galtedor ad SDK's BitmapEffect.
package com.galtedor.adsdk.comm.imageload;

public class BitmapEffect {
    public static BitmapEffect Circle;
    public static BitmapEffect Round;
}
