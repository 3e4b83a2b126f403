package app.reader.main.data.event;

/**
 * A chapter download finished (also when it failed with the network up), so screens waiting for
 * it can stop waiting.
 */
public class ChapterLoadedEvent {
    public final int chapterId;

    public ChapterLoadedEvent(int chapterId) {
        this.chapterId = chapterId;
    }
}
