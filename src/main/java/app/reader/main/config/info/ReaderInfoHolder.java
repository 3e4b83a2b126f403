package app.reader.main.config.info;

/**
 * Holds the reader's state string that goes with book detail requests made from a link's query
 * (the "data" parameter). Empty until the reader records one.
 */
public final class ReaderInfoHolder {
    public static final ReaderInfoHolder INSTANCE = new ReaderInfoHolder();

    private volatile String data = "";

    private ReaderInfoHolder() {
    }

    public String getData() {
        return data;
    }
}
