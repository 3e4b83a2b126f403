// Stand-in for the Qumeng ad SDK's AdRequestParam.
package com.qumeng.advlib.core;

import java.util.List;

public class AdRequestParam {
    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject iMultiAdObject);

        void onAdFailed(String text);
    }

    public static class Builder {
        public void onADLoaded(IMultiAdObject iMultiAdObject) {}

        public void onAdFailed(String text) {}

        public Builder adslotID(String text) {
            return this;
        }

        public Builder adType(int type) {
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            return this;
        }

        public AdRequestParam build() {
            return new AdRequestParam();
        }
    }

    public static class MultiADLoadListener {
        public void onMultiADLoaded(List<IMultiAdObject> list) {}
    }
}
