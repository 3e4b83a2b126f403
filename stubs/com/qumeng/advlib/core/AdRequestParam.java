// Stand-in for the Qumeng ad SDK's AdRequestParam: keeps the slot id, the ad type and the load
// listener the request is built with.
package com.qumeng.advlib.core;

import java.util.List;

public class AdRequestParam {
    private final String adslotID;
    private final int adType;
    private final ADLoadListener adLoadListener;

    AdRequestParam(String adslotID, int adType, ADLoadListener adLoadListener) {
        this.adslotID = adslotID;
        this.adType = adType;
        this.adLoadListener = adLoadListener;
    }

    public String getAdslotID() {
        return adslotID;
    }

    public int getAdType() {
        return adType;
    }

    public ADLoadListener getAdLoadListener() {
        return adLoadListener;
    }

    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject iMultiAdObject);

        void onAdFailed(String text);
    }

    public static class Builder {
        private String adslotID;
        private int adType;
        private ADLoadListener adLoadListener;

        public void onADLoaded(IMultiAdObject iMultiAdObject) {}

        public void onAdFailed(String text) {}

        public Builder adslotID(String text) {
            this.adslotID = text;
            return this;
        }

        public Builder adType(int type) {
            this.adType = type;
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            this.adLoadListener = listener;
            return this;
        }

        public AdRequestParam build() {
            return new AdRequestParam(adslotID, adType, adLoadListener);
        }
    }

    public static class MultiADLoadListener {
        public void onMultiADLoaded(List<IMultiAdObject> list) {}
    }
}
