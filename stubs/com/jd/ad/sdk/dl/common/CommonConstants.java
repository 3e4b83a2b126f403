// Stand-in for the JD ad SDK's CommonConstants.
package com.jd.ad.sdk.dl.common;

public class CommonConstants {
    public enum ClickFrom {
        CLICK, CUSTOM_CLOSE, CLOSE
    }
}
