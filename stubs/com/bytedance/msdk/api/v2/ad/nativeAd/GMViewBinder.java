// Stand-in for the Pangle GroMore SDK's GMViewBinder.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMViewBinder {
    public int layoutId;
    public int titleId;
    public int descriptionTextId;
    public int iconImageId;
    public int callToActionId;
    public int mediaViewId;
    public int mainImageId;
    public int sourceId;

    public static class Builder {
        private final GMViewBinder binder = new GMViewBinder();

        public Builder() {
        }

        public Builder(int layoutId) {
            binder.layoutId = layoutId;
        }

        public Builder titleId(int id) {
            binder.titleId = id;
            return this;
        }

        public Builder descriptionTextId(int id) {
            binder.descriptionTextId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            binder.iconImageId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            binder.callToActionId = id;
            return this;
        }

        public Builder mediaViewIdId(int id) {
            binder.mediaViewId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            binder.mainImageId = id;
            return this;
        }

        public Builder sourceId(int id) {
            binder.sourceId = id;
            return this;
        }

        public GMViewBinder build() {
            return binder;
        }
    }
}
