// Stand-in for the Pangle (TT) ad SDK's TTAdConstant.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int IMAGE_MODE_VIDEO = 1;
    public static final int IMAGE_MODE_VIDEO_VERTICAL = 2;
    public static final int IMAGE_MODE_VERTICAL_IMG = 3;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    public static class RitScenes {
        public static final int GAME_GIFT_BONUS = 1;
    }
}
