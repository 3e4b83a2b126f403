// Stand-in for the PTG ad SDK's PtgAdSdk.
package com.ptg.adsdk.lib;

public class PtgAdSdk {
}
