// Stand-in for the Sigmob ad SDK's WindCustomController.
package com.sigmob.windad;

import android.content.pm.PackageInfo;
import android.location.Location;
import java.util.List;

public interface WindCustomController {
    boolean isCanUsePhoneState();

    String getDevImei();

    String getAndroidId();

    boolean isCanUseLocation();

    Location getLocation();

    boolean isCanUseAndroidId();

    boolean isCanUseAppList();

    List<PackageInfo> getInstallPackageInfoList();

    String getDevOaid();
}
