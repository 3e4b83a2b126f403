// Stand-in for the Galtedor ad SDK's AdFormat.
package com.galtedor.adsdk;

public class AdFormat {
}
