// Stand-in for the Huawei ads SDK's AdSlotParam.
package com.huawei.openalliance.ad.beans.parameter;

import java.util.List;

public class AdSlotParam {
    public static class Builder {
        public Builder setAdIds(List<String> list) { return this; }

        public Builder setDeviceType(int deviceType) { return this; }

        public Builder setOrientation(int orientation) { return this; }

        public AdSlotParam build() {
            return new AdSlotParam();
        }
    }
}
