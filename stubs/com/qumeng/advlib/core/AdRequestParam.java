// Stand-in for the Qumeng ad SDK's AdRequestParam.
package com.qumeng.advlib.core;

import java.util.List;

public class AdRequestParam {
    public interface ADLoadListener {
    }

    public static class Builder {
        public void onADLoaded(IMultiAdObject iMultiAdObject) {}

        public void onAdFailed(String text) {}

        public Object adslotID(String text) {
            return null;
        }
    }

    public static class MultiADLoadListener {
        public void onMultiADLoaded(List<IMultiAdObject> list) {}
    }
}
