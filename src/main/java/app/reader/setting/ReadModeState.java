package app.reader.setting;

/**
 * The reader's current modes: readMode (1 normal, 2 preview: progress is not kept, 3 listening)
 * and pageMode (1 paging, 2 copy selection).
 */
public class ReadModeState {
    public static final ReadModeState INSTANCE = new ReadModeState();

    private volatile int readMode = 1;
    private volatile int pageMode = 1;

    private ReadModeState() {
    }

    public int getReadMode() {
        return readMode;
    }

    public void setReadMode(int readMode) {
        this.readMode = readMode;
    }

    public int getPageMode() {
        return pageMode;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }
}
