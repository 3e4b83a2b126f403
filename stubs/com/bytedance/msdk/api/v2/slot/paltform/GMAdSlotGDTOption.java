// Stand-in for the Pangle GroMore SDK's GMAdSlotGDTOption.
package com.bytedance.msdk.api.v2.slot.paltform;

import android.widget.FrameLayout;

public class GMAdSlotGDTOption {
    public static class Builder {
        public Builder setGDTAutoPlayMuted(boolean flag) { return this; }

        public Builder setGDTDetailPageMuted(boolean flag) { return this; }

        public Builder setAutoPlayPolicy(int policy) { return this; }

        public Builder setDownAPPConfirmPolicy(int policy) { return this; }

        public Builder setGDTMaxVideoDuration(int seconds) { return this; }

        public Builder setGDTMinVideoDuration(int seconds) { return this; }

        public Builder setNativeAdLogoParams(FrameLayout.LayoutParams params) { return this; }

        public GMAdSlotGDTOption build() { return new GMAdSlotGDTOption(); }
    }
}
