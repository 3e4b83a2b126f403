// Stand-in for the Baidu TTS SDK's SpeechSynthesizer: the one synthesizer, which can be paused,
// resumed, stopped and released; speak keeps the text it was given. Calls answer 0 (success).
package com.baidu.tts.client;

public class SpeechSynthesizer {
    private static SpeechSynthesizer instance;

    private boolean paused;
    private String lastSpoken;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public int pause() {
        paused = true;
        return 0;
    }

    public int resume() {
        paused = false;
        return 0;
    }

    /** Reads text aloud: the stand-in keeps it as the last text spoken. */
    public int speak(String text) {
        lastSpoken = text;
        return 0;
    }

    public int stop() {
        paused = false;
        return 0;
    }

    /** The text last handed to speak (null before any). */
    public String getLastSpoken() {
        return lastSpoken;
    }

    public boolean isPaused() {
        return paused;
    }

    public int release() {
        synchronized (SpeechSynthesizer.class) {
            instance = null;
        }
        return 0;
    }
}
