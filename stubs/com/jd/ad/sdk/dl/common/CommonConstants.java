// Stand-in for the JD ad SDK's CommonConstants.
package com.jd.ad.sdk.dl.common;

public class CommonConstants {
    public static class ClickFrom {
        public static final int CUSTOM_CLOSE = 1;
        public static final int CLOSE = 2;
    }
}
