/*
 * Holds hot-start splash flags for scene type 5: a request switch stored as an int, an enabled
 * flag, and an executed flag that callers set and read.
 */
package com.evveza.scene.splash.hot;

import com.evveza.scene.base.AdVirtualScene;

import app.ad.manager.AdManager;

public class YYAdHotSplash extends AdVirtualScene {
    public int hotStartReqSwitch;
    public boolean switchEnabled;
    public boolean executed;

    public YYAdHotSplash() {
        super(5);
    }

    public boolean isReqSwitchOn() {
        // Only the value 1 counts as on; 0, 2 or any other value reads as off.
        return hotStartReqSwitch == 1;
    }

    public boolean isExecuted() {
        return executed;
    }

    public boolean isSwitchEnabled() {
        return switchEnabled;
    }

    public void setExecuted(boolean executed) {
        this.executed = executed;
    }

    public void setHotStartReqSwitch(int hotStartReqSwitch) {
        if (AdManager.getInstance().getSettings().isDebugLog()) {
            final String format =
                    "热启选择配置 hotStartReqSwitch: " + hotStartReqSwitch;
        }

        this.hotStartReqSwitch = hotStartReqSwitch;
    }

    public void setSwitchEnabled(boolean switchEnabled) {
        this.switchEnabled = switchEnabled;
    }

}
