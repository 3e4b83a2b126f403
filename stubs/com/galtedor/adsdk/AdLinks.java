// Stand-in for the Galtedor ad SDK's AdLinks.
package com.galtedor.adsdk;

public class AdLinks {
    public static String primaryLink;
    public static String secondaryLink;
}
