// Stand-in for the Pangle (TT) ad SDK's MediationViewBinder.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.Map;

public class MediationViewBinder {
    public Object mediaViewId;
    public Object mainImageId;
    public Object sourceId;
    public Object logoLayoutId;

    public Map<String, Integer> getExtras() {
        return null;
    }

    public static class Builder {
        public Builder(int value) {}

        public Object mainImageId(int value) {
            return null;
        }

        public Object logoLayoutId(int value) {
            return null;
        }

        public Object sourceId(int value) {
            return null;
        }

        public Object addExtra(String text, int value) {
            return null;
        }

        public Object build() {
            return null;
        }

        public Object titleId(int value) {
            return null;
        }
    }
}
