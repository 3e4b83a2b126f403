// Stand-in for the vivo ad SDK's Permission.
package com.vivo.ad.model;

public class Permission {
    public String getDescribe() {
        return null;
    }

    public String getTitle() {
        return null;
    }
}
