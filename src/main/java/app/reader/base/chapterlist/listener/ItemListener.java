package app.reader.base.chapterlist.listener;

/**
 * Listener of a list adapter's rows. onLoadFinished: the user tapped the load-error row to load
 * the next page again.
 */
public interface ItemListener {

    void onLoadFinished();
}
