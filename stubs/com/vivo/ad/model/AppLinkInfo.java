// Stand-in for the vivo ad SDK's AppLinkInfo.
package com.vivo.ad.model;

public class AppLinkInfo {
    public String getLink() {
        return null;
    }
}
