// Stand-in for the Huawei ads SDK's AdSlotParam: the request, its ad slot ids.
package com.huawei.openalliance.ad.beans.parameter;

import java.util.Collections;
import java.util.List;

public class AdSlotParam {
    private final List<String> adIds;

    AdSlotParam(List<String> adIds) {
        this.adIds = adIds;
    }

    public List<String> getAdIds() {
        return adIds;
    }

    public static class Builder {
        private List<String> adIds = Collections.emptyList();

        public Builder setAdIds(List<String> list) {
            if (list != null) {
                this.adIds = list;
            }
            return this;
        }

        public Builder setDeviceType(int deviceType) { return this; }

        public Builder setOrientation(int orientation) { return this; }

        public AdSlotParam build() {
            return new AdSlotParam(adIds);
        }
    }
}
