// Stand-in for the JD ad SDK's JADPrivateController.
package com.jd.ad.sdk.bl.initsdk;

public interface JADPrivateController {
    boolean isCanUseLocation();

    String getOaid();
}
