/*
 * Decides which shelf books to hand to the background download service, and logs the service's
 * events. checkDownloadBooks filters the incoming states and looks each book up in BookShelfStore.
 * checkAndDownload then asks the service for the book's state through getBookStatus; unless that
 * state is the downloaded text, startDownload submits the book. Both service calls go through the
 * shared DownloadServiceHolder. While its binder is null, they do nothing beyond logging or
 * returning null.
 */
package ma.my.download.book;

import com.google.gson.Gson;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.shelf.BookState;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.common.YYLog;
import com.evveza.common.util.Util;

import java.util.List;

import app.ad.manager.AdManager;
import ma.my.download.status.DownloadStatus;
import app.reader.main.data.shelf.BookShelfStore;
import app.core.download.DownloadServiceHolder;

/**
 * 书籍批量下载管理类
 */
public class BookDownloadManager {

    private static final String TAG = "DLBookNew";

    private static final BookDownloadManager INSTANCE = new BookDownloadManager();

    public static BookDownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * 查询书籍是否是下载完成的状态，未完成的直接提交下载列表，完成的忽略
     *
     * @param updateBooks
     */
    public void checkDownloadBooks(List<BookState> updateBooks) {
        // Null or empty input is a no-op, so callers need not check.
        if (updateBooks == null || updateBooks.size() == 0) {
            return;
        }
        // The whole list is serialised with Gson only when the ad settings report debug mode,
        // which keeps that cost out of normal runs.
        if (AdManager.getInstance().getSettings().isDebug()) {
            YYLog.logD(TAG, "checkDownLoadBooks updateBooks: " +
                    new Gson().toJson(updateBooks));
        }

        for (BookState updateBook : updateBooks) {
            // Null entries and states flagged deleted (del == 1) are skipped. Only entries with
            // isCache == 1 go on to a download check.
            if (updateBook != null && updateBook.getDel() != 1) {
                // 查询书籍是否是下载完成的状态，未完成的直接提交下载列表，完成的忽略
                if (updateBook.getIsCache() == 1) {
                    BookShelfItem bookById = BookShelfStore.getInstance().getBookById(updateBook.getBookId());
                    // A state whose book is no longer on the shelf cannot supply a name or chapter
                    // count, so it is skipped.
                    if (bookById == null)
                        continue;
                    YYLog.logD(TAG, "需要缓存的书籍: " + bookById.getBookName() + " bookId:" + bookById.getBookId());
                    checkAndDownload(bookById);
                }
            }

        }

    }

    private void checkAndDownload(BookShelfItem bookItem) {
        String status = getBookStatus(bookItem.getBookId(), bookItem.getChapterCount());
        String message = "下载书籍判断 " + bookItem.getBookName() +
                " bookId:" + bookItem.getBookId() +
                " status: " + status;

        // Any other status starts a download, including null. getBookStatus returns null when no
        // binder is available or the query throws, so a failed query leads to a download attempt
        // rather than a skip.
        if ("已下载".equals(status)) {
            YYLog.logD(TAG, bookItem.getBookName() + ": 已经下载过，不再重复下载");
        } else {
            startDownload(bookItem);
        }
    }

    /**
     * Binds the download service holder to the application. While the holder's service is null,
     * getBookStatus returns null and startDownload logs and returns.
     */
    public void initDownloadService() {
        DownloadServiceHolder.getInstance().init(EvveZaApplication.getInstance());
    }

    /**
     * Returns the service's state text for the book, or null when there is no binder or any
     * exception is raised. Each call also registers a new listener for the book with the holder
     * before querying. That listener only writes log lines, and only in debug mode.
     */
    public String getBookStatus(int bookId, int chapterCount) {
        try {
            DLBookService.DLBookBinder binder = DownloadServiceHolder.getInstance().getService();
            if (binder == null) return null;

            //注册监听器
            DownloadServiceHolder.getInstance().registerListener(EvveZaApplication.getInstance(), bookId,
                    new DLBookService.DLBookListener() {
                        @Override
                        public void onDownloadChange(int book_id, int chapterCount, int currentChapterId, int status) {
                            // Both callbacks look the book up again by the id the service reports,
                            // so a book that is gone from the shelf produces no log line.
                            if (AdManager.getInstance().getSettings().isDebug()) {
                                BookShelfItem item = BookShelfStore.getInstance().getBookById(book_id);
                                if (item != null) {
                                    YYLog.logD(
                                            TAG,
                                            "下载的变化通知 书名：" + item.getBookName() +
                                                    " bookId: " + book_id +
                                                    " 状态：" + describeStatus(BookDownloadManager.this, status)
                                    );
                                }
                            }
                        }

                        @Override
                        public void onDownloadResponse(int book_id, int chapterCount, int currentChapterId, int status,
                                                       String toast) {
                            if (AdManager.getInstance().getSettings().isDebug()) {
                                BookShelfItem item = BookShelfStore.getInstance().getBookById(book_id);
                                if (item != null) {
                                    YYLog.logD(
                                            TAG,
                                            "设置动作相应 书名：" + item.getBookName() +
                                                    " bookId: " + book_id +
                                                    " 状态：" + describeStatus(BookDownloadManager.this, status)
                                    );
                                }
                            }
                        }
                    });

            return binder.getBookDownloadState(bookId, chapterCount);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void startDownload(BookShelfItem bookItem) {
        try {
            // Checked before any service call; offline, the book is simply not submitted, and
            // nothing in this class retries it.
            if (!Util.Network.isConnected()) {
                YYLog.logD(TAG, "switchDLBookTaskStatus: 网络异常，请检查网络");
                return;
            }

            DLBookService.DLBookBinder binder = DownloadServiceHolder.getInstance().getService();
            if (binder == null) {
                YYLog.logD(TAG, "switchDLBookTaskStatus: 系统错误");
                return;
            }

            //这里默认为去下载
            YYLog.logD(TAG, "开始下载: " + bookItem.getBookName() +
                    " bookId:" + bookItem.getBookId()
            );
            // Any exception from this call is printed and swallowed, so callers get no signal that
            // the submission failed.
            binder.switchDLBookTaskStatus(
                    bookItem.getBookId(), bookItem.getBookName(), bookItem.getChapterCount(), 20
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String statusToText(int status) {
        // Values outside the DownloadStatus constants fall through to this unknown text.
        String text = "未知";
        switch (status) {
            case DownloadStatus.STATE_DELETED:
                text = "删除";
                break;
            case DownloadStatus.STATE_DOWNLOADING:
                text = "下载中";
                break;
            case DownloadStatus.STATE_ERROR:
                text = "错误，大概率是该书C2没有下载资源";
                break;
            case DownloadStatus.STATE_FINISHED:
                text = "完成";
                break;
            case DownloadStatus.STATE_PAUSED:
                text = "暂停";
                break;
            case DownloadStatus.STATE_WAITING:
                text = "等待中";
                break;
        }
        return text;
    }

    /**
     * Static wrapper around statusToText on the given instance; the listener callbacks pass
     * BookDownloadManager.this.
     */
    public static String describeStatus(BookDownloadManager bookDownloadManager, int status) {
        return bookDownloadManager.statusToText(status);
    }
}
