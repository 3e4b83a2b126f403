package com.evveza.adreader.logic.event;

/**
 * Sent by the listen service when reading aloud needs a permission the user lacks ("requestPermission": listening time has run out).
 */
public class PermissionEvent {

    private final String type;

    public PermissionEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
