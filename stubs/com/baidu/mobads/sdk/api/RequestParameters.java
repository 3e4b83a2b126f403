// Stand-in for the Baidu Mobads SDK's RequestParameters.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    public static class Builder {
        public Object downloadAppConfirmPolicy(int value) {
            return null;
        }

        public Object addCustExt(String text, String text2) {
            return null;
        }

        public RequestParameters build() {
            return null;
        }

        public void setWidth(int value) {}

        public Object addExtra(String text, String text2) {
            return null;
        }
    }
}
