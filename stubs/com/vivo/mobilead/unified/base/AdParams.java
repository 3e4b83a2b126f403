// Stand-in for the vivo ad SDK's AdParams: the request, its position id.
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

public class AdParams {
    private final String positionId;

    AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String text) {
            this.positionId = text;
        }

        public void setFetchTimeout(int value) {}

        public void setWxAppid(String text) {}

        public void setBackUrlInfo(BackUrlInfo backUrlInfo) {}

        public void setSplashOrientation(int value) {}

        public AdParams build() {
            return new AdParams(positionId);
        }

        public void setFloorPrice(int value) {}
    }
}
