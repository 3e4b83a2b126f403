// Stand-in for the Baidu Mobads SDK's RequestParameters.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    public static class Builder {
        public Builder downloadAppConfirmPolicy(int value) {
            return this;
        }

        public Builder addCustExt(String text, String text2) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }

        public Builder setWidth(int value) {
            return this;
        }

        public Builder setHeight(int value) {
            return this;
        }

        public Builder addExtra(String text, String text2) {
            return this;
        }
    }
}
