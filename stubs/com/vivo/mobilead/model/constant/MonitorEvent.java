// Stand-in for the vivo ad SDK's MonitorEvent.
package com.vivo.mobilead.model.constant;

public class MonitorEvent {
    public static final int CLICK = 1;
}
