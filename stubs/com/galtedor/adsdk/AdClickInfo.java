// Stand-in for the Galtedor ad SDK's AdClickInfo.
package com.galtedor.adsdk;

public class AdClickInfo {
}
