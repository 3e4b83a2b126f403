// Stand-in for the Tencent GDT ad SDK's NativeExpressADView: an empty rendered ad; render answers
// onRenderSuccess on the main looper and a tap answers onADClicked.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class NativeExpressADView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String placementId;
    private NativeExpressAD.NativeExpressADListener listener;

    public NativeExpressADView(Context context) {
        super(context);
    }

    public NativeExpressADView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    NativeExpressADView(Context context, String placementId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.placementId = placementId;
        this.listener = listener;
        setOnClickListener(v -> {
            if (this.listener != null) this.listener.onADClicked(this);
        });
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", "stand-in-" + placementId);
        return info;
    }

    public int getECPM() {
        return 0;
    }

    public boolean isValid() {
        return listener != null;
    }

    public void render() {
        main.post(() -> {
            if (listener != null) listener.onRenderSuccess(this);
        });
    }

    public void sendWinNotification(int price) {}

    public void sendLossNotification(Map<String, Object> info) {}

    public void destroy() {
        listener = null;
    }
}
