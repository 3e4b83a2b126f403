// Stand-in for the vivo ad SDK's ViewClickInfo.
package com.vivo.mobilead.model;

public class ViewClickInfo {
    public long getRawX() {
        return 0;
    }

    public long getRawY() {
        return 0;
    }

    public long getDownX() {
        return 0;
    }

    public long getDownY() {
        return 0;
    }
}
