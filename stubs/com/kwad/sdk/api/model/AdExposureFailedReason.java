// Stand-in for the Kuaishou ad SDK's AdExposureFailedReason.
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public static Object winEcpm;
    public static Object adnType;
    public static Object adnName;

    public void setAdUserName(String text) {}

    public void setAdTitle(String text) {}
}
