// Stand-in for the vivo ad SDK's AdParams.
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

public class AdParams {
    public static class Builder {
        public Builder(String text) {}

        public void setFetchTimeout(int value) {}

        public void setWxAppid(String text) {}

        public void setBackUrlInfo(BackUrlInfo backUrlInfo) {}

        public void setSplashOrientation(int value) {}

        public AdParams build() {
            return null;
        }

        public void setFloorPrice(int value) {}
    }
}
