/*
 * Callback contract for storing and querying per-book download status and chapter progress.
 */
package ma.my.download.status;

public interface DownloadQueryCallback {

    void setStatus(int bookId, int status);

    int getStatus(int bookId);

    int getProgress(int book_id, int cid);
}
