// Stand-in for the vivo ad SDK's InteractionType.
package com.vivo.mobilead.model.constant;

public class InteractionType {
    public static final int SLIDE = 1;
    public static final int WIPE = 2;
}
