// Stand-in for the Tencent GDT ad SDK's ad manager: no downloaded app waits, so the open-or-install dialog is never shown (0).
package com.qq.e.comm.managers;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

public class GDTAdManager {
    public int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener) {
        return 0;
    }
}
