/*
 * Callback contract that supplies the book id and trace string.
 */
package app.reader.chapterend.listener;

import com.evveza.common.adapter.IBaseListener;

public interface ChapterAdListener extends IBaseListener {

    int getBookId();
    String getTrace();

}
