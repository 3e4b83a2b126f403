// Stand-in for the Baidu TTS SDK's SpeechSynthesizer: the one synthesizer, which can be paused,
// resumed and released. Calls answer 0 (success).
package com.baidu.tts.client;

public class SpeechSynthesizer {
    private static SpeechSynthesizer instance;

    private boolean paused;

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
