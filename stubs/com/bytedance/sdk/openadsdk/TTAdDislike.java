// Stand-in for the Pangle (TT) ad SDK's TTAdDislike.
package com.bytedance.sdk.openadsdk;

public class TTAdDislike {
    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int value, String text, boolean flag);

        void onCancel();
    }
}
