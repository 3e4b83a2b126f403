// Stand-in for the Tencent GDT ad SDK's VideoOption.
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class AutoPlayPolicy {
        public static final int WIFI = 1;
    }

    public static class Builder {
        public Builder setAutoPlayMuted(boolean flag) { return this; }

        public Builder setDetailPageMuted(boolean flag) { return this; }

        public Builder setNeedProgressBar(boolean flag) { return this; }

        public Builder setAutoPlayPolicy(int value) { return this; }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
