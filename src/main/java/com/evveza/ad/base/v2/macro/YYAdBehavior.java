/*
 * Integer codes for what an ad click does: nothing, open a web page, open an app, or download.
 */
package com.evveza.ad.base.v2.macro;

public interface YYAdBehavior {
    int NONE = 0;
    int OPEN_WEB = 10;
    int OPEN_APP = 11;
    int DOWNLOAD = 12;
}
