// Stand-in for the PTG ad SDK's PtgAppDownloadListener.
package com.ptg.adsdk.lib.interf;

public class PtgAppDownloadListener {
}
