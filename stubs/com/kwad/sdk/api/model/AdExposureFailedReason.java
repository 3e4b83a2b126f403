// Stand-in for the Kuaishou ad SDK's AdExposureFailedReason.
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public Object winEcpm;
    public Object adnType;
    public Object adnName;

    public void setAdUserName(String text) {}

    public void setAdTitle(String text) {}
}
