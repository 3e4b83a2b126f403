package app.reader.main.util.listen;

/**
 * Whether a book is being listened to (read aloud) right now.
 */
public class ListenManager {
    private static final ListenManager INSTANCE = new ListenManager();

    private volatile boolean listening;

    public static ListenManager getInstance() {
        return INSTANCE;
    }

    private ListenManager() {
    }

    public boolean isListening() {
        return listening;
    }

    public void setListening(boolean listening) {
        this.listening = listening;
    }
}
