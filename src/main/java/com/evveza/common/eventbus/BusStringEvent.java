package com.evveza.common.eventbus;

/**
 * EventBus message made of a code and a string; code 10 asks the host to start the login flow,
 * with the trace of the entry in value.
 */
public class BusStringEvent {
    public final int code;
    public final String value;

    public BusStringEvent(int code, String value) {
        this.code = code;
        this.value = value;
    }
}
