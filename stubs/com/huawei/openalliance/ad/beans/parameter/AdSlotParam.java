// Stand-in for the Huawei ads SDK's AdSlotParam.
package com.huawei.openalliance.ad.beans.parameter;

import java.util.List;

public class AdSlotParam {
    public static class Builder {
        public void setAdIds(List<String> list) {}

        public Object build() {
            return null;
        }
    }
}
