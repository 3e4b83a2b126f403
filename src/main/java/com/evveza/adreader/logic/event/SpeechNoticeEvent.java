package com.evveza.adreader.logic.event;

/**
 * Notice of the listen service to its page: "no_pre_chapter", "no_next_chapter", "close_speech", "notification_click_play".
 */
public class SpeechNoticeEvent {

    private final String type;

    public SpeechNoticeEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
