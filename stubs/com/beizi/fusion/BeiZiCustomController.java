// Stand-in for the Beizi ad SDK's BeiZiCustomController.
package com.beizi.fusion;

public interface BeiZiCustomController {
    String getDevOaid();

    boolean isCanUseGaid();

    boolean isCanUseOaid();

    String getOaidVersion();

    boolean isCanUsePhoneState();

    boolean isCanUseLocation();
}
