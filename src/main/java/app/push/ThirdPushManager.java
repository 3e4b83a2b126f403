/*
 * Chooses at most one vendor push client when the singleton is first built, then drives it through
 * start, stop and addTag. The started flag makes start and stop idempotent. It changes only when a
 * client exists, so on a device matching no vendor every call does nothing.
 */
package app.push;

import com.hihonor.push.sdk.HonorPushClient;
import com.evveza.common.util.Util;

import app.config3.AppEnvironment;
import app.push.vendor.HonorPushSdk;
import app.push.vendor.HuaweiPushSdk;
import app.push.vendor.OppoPushSdk;
import app.push.vendor.VivoPushSdk;
import app.push.vendor.XiaomiPushSdk;

public class ThirdPushManager {
    private static final String TAG = "ThirdPushSdkManager";

    private static volatile ThirdPushManager instance;
    private PushSdk pushClient;
    private boolean started;

    private ThirdPushManager() {
        // The Honor SDK's own support check runs first and takes precedence over the vendor
        // checks; the first matching branch fixes pushClient for the life of the process.
        boolean supportHonor = HonorPushClient.getInstance().checkSupportHonorPush(Util.getApp());
        if (supportHonor) {
            pushClient = new HonorPushSdk();
        } else if (AppEnvironment.Vendor.isHuawei()) {
            pushClient = new HuaweiPushSdk();
        } else if (AppEnvironment.Vendor.isXiaomi()) {
            pushClient = new XiaomiPushSdk();
        } else if (AppEnvironment.Vendor.isOppo()) {
            pushClient = new OppoPushSdk();
        } else if (AppEnvironment.Vendor.isVivo()) {
            pushClient = new VivoPushSdk();
        }
    }

    public static ThirdPushManager getInstance() {
        if (instance == null) {
            synchronized (ThirdPushManager.class) {
                if (instance == null) {
                    instance = new ThirdPushManager();
                }
            }
        }
        return instance;
    }

    public void stop() {
        if (!started) {
            return;
        }
        if (pushClient != null) {
            pushClient.disable();
            started = false;
        }
    }

    public void start() {
        if (started) {
            return;
        }
        if (pushClient != null) {
            pushClient.enable();
            started = true;
        }
    }

    /**
     * Tags are dropped, not queued, while the client is not started.
     */
    public void addTag(String tag) {
        if (!started) {
            return;
        }
        if (pushClient != null) {
            pushClient.addTag(tag);
        }
    }

}
