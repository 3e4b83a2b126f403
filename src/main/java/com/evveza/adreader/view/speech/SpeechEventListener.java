package com.evveza.adreader.view.speech;

/**
 * Listeners of the listen page's panels.
 */
public final class SpeechEventListener {

    private SpeechEventListener() {
    }

    /**
     * The listen page: a setting changed (reading restarts with it), chapters were bought.
     */
    public interface SpeechActionListener {
        void set();

        void buySucceed(int buyChapterNum);
    }
}
