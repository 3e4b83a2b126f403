// Stand-in for the Pangle (TT) ad SDK's MediationViewBinder: the ids of a custom native layout's
// parts, as a builder fills them in.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

public class MediationViewBinder {
    public int layoutId;
    public int titleId;
    public int descriptionTextId;
    public int mediaViewId;
    public int mainImageId;
    public int sourceId;
    public int logoLayoutId;
    private final Map<String, Integer> extras = new HashMap<>();

    public Map<String, Integer> getExtras() {
        return extras;
    }

    public static class Builder {
        private final MediationViewBinder binder = new MediationViewBinder();

        public Builder(int layoutId) {
            binder.layoutId = layoutId;
        }

        public Builder titleId(int value) {
            binder.titleId = value;
            return this;
        }

        public Builder descriptionTextId(int value) {
            binder.descriptionTextId = value;
            return this;
        }

        public Builder mediaViewIdId(int value) {
            binder.mediaViewId = value;
            return this;
        }

        public Builder mainImageId(int value) {
            binder.mainImageId = value;
            return this;
        }

        public Builder logoLayoutId(int value) {
            binder.logoLayoutId = value;
            return this;
        }

        public Builder sourceId(int value) {
            binder.sourceId = value;
            return this;
        }

        public Builder addExtra(String key, int value) {
            binder.extras.put(key, value);
            return this;
        }

        public MediationViewBinder build() {
            return binder;
        }
    }
}
