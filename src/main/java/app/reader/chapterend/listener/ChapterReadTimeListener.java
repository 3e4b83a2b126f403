/*
 * Callback invoked when reading time changes, passing one int.
 */
package app.reader.chapterend.listener;

public interface ChapterReadTimeListener {

    void onReadTimeChanged(int page);
}
