// Stand-in for the vivo ad SDK's InteractionType.
package com.vivo.mobilead.model.constant;

public enum InteractionType {
    SLIDE, WIPE
}
