package app.reader.main.util.listen;

import com.evveza.adreader.util.manager.PlaybackManager;

/**
 * Whether a book is being listened to (read aloud) right now.
 */
public class ListenManager {
    private static final ListenManager INSTANCE = new ListenManager();

    public static ListenManager getInstance() {
        return INSTANCE;
    }

    private ListenManager() {
    }

    /** The speech service is reading aloud (PlaybackManager holds its playing state). */
    public boolean isListening() {
        return PlaybackManager.getInstance().isPlaying();
    }
}
