/*
 * Paired callbacks marking the start and end of a book-shelf edit session.
 */
package ma.my.m9.mq.common.bookshelf;

public interface BookShelfEditCallback {
    void onEditStart();

    void onEditEnd();
}
