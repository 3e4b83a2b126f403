// Stand-in for the vivo ad SDK's AdLibUtils.
package com.vivo.mobilead.utils;

import android.app.Application;

public class AdLibUtils {
    public static AdLibUtils getInstance() {
        return null;
    }

    public void setPreRunningPsv(Application application, String text) {}

    public boolean IsPluginFromStore(Application application) {
        return false;
    }

    public String getPreRunningPsv(Application application) {
        return null;
    }
}
