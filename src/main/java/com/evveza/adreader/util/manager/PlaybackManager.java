package com.evveza.adreader.util.manager;

import android.content.Context;

import com.evveza.common.http.HostSetting;

import java.io.File;

public class PlaybackManager {

    // ---------------------------------------------------------------- listening (appside)

    /** Where the offline voice package is fetched when the server names no other place. */
    private static final String DEFAULT_VOICE_PACKAGE_URL = "https://res.reader.example/tts/voice_package.gz";
    /** Folder (under the app's files) the voice package is unpacked into. */
    public static final String VOICE_PACKAGE_DIR = "tts_voice";

    private static volatile PlaybackManager instance;

    private volatile boolean started;
    private volatile boolean playing;
    private volatile boolean offlineEngine;
    private volatile boolean engineChanged;
    private volatile boolean voicePackageUnzipped;
    private volatile int voiceIndex;

    public static PlaybackManager getInstance() {
        if (instance == null) {
            synchronized (PlaybackManager.class) {
                if (instance == null) {
                    instance = new PlaybackManager();
                }
            }
        }
        return instance;
    }

    public String getDefaultVoicePackageUrl() {
        return HostSetting.apply(DEFAULT_VOICE_PACKAGE_URL);
    }

    /** The offline voice package is unpacked in the app's files. */
    public boolean isVoicePackageReady(Context context) {
        if (voicePackageUnzipped) {
            return true;
        }
        File dir = new File(context.getFilesDir(), VOICE_PACKAGE_DIR);
        String[] files = dir.list();
        return files != null && files.length > 0;
    }

    public void onVoicePackageUnzipped() {
        voicePackageUnzipped = true;
    }

    /** Offline reading can go on without the net: the package is there and chosen. */
    public boolean isOfflineAvailable() {
        return offlineEngine && voicePackageUnzipped;
    }

    public boolean isOfflineEngine() {
        return offlineEngine;
    }

    public void setOfflineEngine(boolean offline) {
        offlineEngine = offline;
    }

    /** The voice, speed or engine changed: the next sentence is read with the new settings. */
    public void setEngineChanged(boolean changed) {
        engineChanged = changed;
    }

    public boolean isEngineChanged() {
        return engineChanged;
    }

    public void setVoiceIndex(int index) {
        voiceIndex = index;
    }

    public int getVoiceIndex() {
        return voiceIndex;
    }

    /** Reading aloud was started (it may be paused now). */
    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    /** A chapter is being read aloud right now. */
    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
