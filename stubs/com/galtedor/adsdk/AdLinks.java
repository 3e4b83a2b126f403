// Stand-in for the Galtedor ad SDK's AdLinks.
package com.galtedor.adsdk;

public class AdLinks {
    public String primaryLink;
    public String secondaryLink;
}
