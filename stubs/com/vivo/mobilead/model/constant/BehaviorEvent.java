// Stand-in for the vivo ad SDK's BehaviorEvent.
package com.vivo.mobilead.model.constant;

public class BehaviorEvent {
    public static final int STARTPLAY = 1;
}
