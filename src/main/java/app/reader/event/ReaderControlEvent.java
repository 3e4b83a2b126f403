/*
 * Carries a reader control command: a type string, chapter and book ids, chapter count, progress,
 * and an action with a speed. Each constructor sets its own subset of these fields. Any field a
 * constructor does not take keeps its Java default of zero or null.
 */
package app.reader.event;

public class ReaderControlEvent {

    private String controlType;

    private int chapterId;

    private int bookId;

    private int chapterCount;

    /**
     * Only the five-argument constructor sets progress, since there is no setter for it.
     */
    private int progress;

    /**
     * Only the constructor taking action and speed sets these two; the other constructors leave
     * them zero. They are public, unlike the other fields.
     */
    public float speed;

    public int action;

    public ReaderControlEvent(String controlType, int chapterId, int action, float speed) {
        this.controlType = controlType;
        this.chapterId = chapterId;
        this.action = action;
        this.speed = speed;
    }

    public int getAction() {
        return action;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getControlType() {
        return controlType;
    }

    public int getProgress() {
        return progress;
    }

    public float getSpeed() {
        return speed;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    /**
     * Sets only type and chapter; book, count, progress, action and speed stay zero.
     */
    public ReaderControlEvent(String controlType, int chapterId) {
        this.controlType = controlType;
        this.chapterId = chapterId;
    }

    public ReaderControlEvent(String controlType, int chapterId, int bookId) {
        this.controlType = controlType;
        this.chapterId = chapterId;
        this.bookId = bookId;
    }

    public ReaderControlEvent(String controlType, int chapterId, int bookId, int chapterCount) {
        this.controlType = controlType;
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.chapterCount = chapterCount;
    }

    public ReaderControlEvent(String controlType, int chapterId, int bookId, int chapterCount, int progress) {
        this.controlType = controlType;
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.chapterCount = chapterCount;
        this.progress = progress;
    }
}
