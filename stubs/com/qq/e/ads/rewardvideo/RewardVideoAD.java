// Stand-in for the Tencent GDT ad SDK's RewardVideoAD. No network: loadAD answers on the main looper
// with onADLoad and onVideoCached, or onError when the placement id is empty; showAD reports show and
// exposure, then, once the stand-in video's length has passed, completion, the reward and the close.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.qq.e.comm.util.AdError;
import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    /** Error code answered for an empty placement id. */
    static final int ERROR_NO_PLACEMENT_ID = 4001;
    /** Length of the stand-in video. */
    static final long VIDEO_MS = 15000L;

    private final String placementId;
    private final RewardVideoADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String requestId;

    public RewardVideoAD(Context context, String text, RewardVideoADListener rewardVideoADListener) {
        this.placementId = text;
        this.listener = rewardVideoADListener;
    }

    public RewardVideoAD(Activity activity, String text, RewardVideoADListener rewardVideoADListener) {
        this((Context) activity, text, rewardVideoADListener);
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", requestId);
        return info;
    }

    public boolean isValid() {
        return requestId != null;
    }

    public void setDownloadConfirmListener(com.qq.e.comm.compliance.DownloadConfirmListener listener) {}

    public void sendWinNotification(int price) {}

    public void sendLossNotification(Map<String, Object> info) {}

    public void sendLossNotification(int price, int reason, String adnId) {}

    public int getECPM() {
        return 0;
    }

    public void loadAD() {
        main.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(new AdError(ERROR_NO_PLACEMENT_ID, "placement id is empty"));
                return;
            }
            requestId = placementId + "-" + System.nanoTime();
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        if (requestId == null) {
            return;
        }
        main.post(() -> {
            listener.onADShow();
            listener.onADExpose();
        });
        main.postDelayed(() -> {
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", requestId);
            listener.onReward(reward);
            listener.onADClose();
        }, VIDEO_MS);
    }

    public void showAD() {
        showAD(null);
    }
}
