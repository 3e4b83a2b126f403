package com.evveza.adreader.service.event;

/**
 * EventBus message raised by a page or a web page's js bridge for the other pages to follow.
 */
public class JSMessageEvent {

    public enum JSEvent {
        /** The reader's night mode was switched. */
        UPDATE_NIGHT_MODE
    }

    private final JSEvent event;

    public JSMessageEvent(JSEvent event) {
        this.event = event;
    }

    public JSEvent getEvent() {
        return event;
    }
}
