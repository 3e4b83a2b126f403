// Stand-in for the vivo ad SDK's AdEventType.
package com.vivo.mobilead.model.constant;

public class AdEventType {
    public static final int CLICK = 1;
}
