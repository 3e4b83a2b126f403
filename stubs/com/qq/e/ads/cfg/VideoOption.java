// Stand-in for the Tencent GDT ad SDK's VideoOption.
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class AutoPlayPolicy {
        public static final int WIFI = 1;
    }

    public static class Builder {
        public void setAutoPlayMuted(boolean flag) {}

        public void setDetailPageMuted(boolean flag) {}

        public void setNeedProgressBar(boolean flag) {}

        public void setAutoPlayPolicy(int value) {}

        public VideoOption build() {
            return null;
        }
    }
}
