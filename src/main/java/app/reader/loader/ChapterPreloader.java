/*
 * Extends the read page controller so that a chapter which fails to open from local storage is
 * downloaded in the background and then opened. It also fetches neighbouring chapters ahead of
 * time. The overridden open and load methods inspect the returned ChapterLoad. On success they
 * prefetch neighbours; on failure they start fetchChapter, or retryFetch from openChapterPages
 * when retryCount is positive. Downloads run on the background executor and results are posted
 * back to the UI thread. isDownloading, downloadingChapterId and openAtEnd describe the single
 * download that may be in flight, and both fetch paths return early while it is set.
 */
package app.reader.loader;

import android.widget.Toast;

import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.bean.chapter.DLChapterResult;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.readwords.BookReadWordsEngine;
import com.evveza.common.YYHandler;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.Util;

import app.reader.main.data.event.ChapterLoadedEvent;
import app.core.base.BookChapterStore;
import ads.sdk.core.base.app.AppConfig;
import ma.my.m9.chapterlist.ToastHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 章节预加载器
 */
public class ChapterPreloader extends ReadPageController {

    public ChapterPreloader(BookShelfItem bookItem, boolean autoOpenBook,
                            BookReadWordsEngine bookWordsEngine,
                            ReadPageViews readPageViews, boolean isListenOpenBook) {
        super(bookItem, autoOpenBook, bookWordsEngine, readPageViews, isListenOpenBook);
    }

    /** Download state of this preloader; loadMode 1 lets a missing chapter start a download. */
    public volatile boolean isDownloading;
    public int downloadingChapterId;
    /**
     * True when fromOff is -1, the value loadPrevChapter passes to open a chapter at its end. It
     * is cleared when the download finishes.
     */
    public boolean openAtEnd;
    /**
     * Remaining attempts for retryFetch. It is volatile because the background loop decrements it,
     * and sets it to 0 on success.
     */
    public volatile int retryCount;
    public int loadMode;

    /**
     * Downloads chapter cid and, unless isWaitToast is set, opens it at fromOff and offset once
     * the result arrives. Returns at once when the book is blocked or another download is in
     * flight. A second task is submitted alongside the first, so neighbouring chapters download
     * concurrently with cid rather than after it.
     */
    private void fetchChapter(int cid, int fromOff, int offset, boolean isWaitToast, boolean isFirst, boolean isTip) {
        if (AppConfig.isBlocked(bookItem.getBookId())) {
            return;
        }
        if (isDownloading) {
            return;
        }
        // The flag is set before either task is submitted. It is cleared only after the result is
        // handled.
        isDownloading = true;
        downloadingChapterId = cid;
        openAtEnd = fromOff == -1;

        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                    @Override
                    public void run() {
                        DLChapterResult result = ChapterApi.instance()
                                .downloadChapter(context,
                                        bookItem.getBookId(), bookItem.getBookName(), cid, isWaitToast);
                        // With isWaitToast the result is not used: nothing is opened and the flags
                        // are just cleared on the UI thread.
                        if (!isWaitToast) {
                            YYHandler.getInstance().runOnUi(() -> handleResult(result, cid, fromOff, offset, isFirst, isTip));
                        } else {
                            YYHandler.getInstance().runOnUi(() -> {
                                isDownloading = false;
                                openAtEnd = false;
                            });
                        }
                    }

                    private void handleResult(DLChapterResult result, int cid, int fromOff, int offset, boolean isFirst, boolean isTip) {
                        // Code 0 shows a network or failure toast, and only when connected posts a
                        // ChapterLoadedEvent for cid. Code 1 opens at the requested position, and
                        // codes 2 and 4 open at the chapter start with result.payInfo. Any other
                        // code opens nothing. The flags are cleared afterwards in every case.
                        switch (result.code) {
                            case 0:
                                if (!Util.Network.isConnected()) {
                                    ToastHelper.show(context, "网络异常，请检查网络",
                                            Toast.LENGTH_SHORT);
                                } else {
                                    ToastHelper.show(context, "获取数据失败",
                                            Toast.LENGTH_SHORT);
                                    EventBus.getDefault().post(new ChapterLoadedEvent(cid));
                                }
                                break;
                            case 1:
                                openChapterAt(cid, fromOff, offset, null, isFirst, isTip);
                                break;
                            case 2:
                            case 4:
                                openChapterAt(cid, 0, 0, result.payInfo, isFirst, isTip);
                                break;
                        }

                        isDownloading = false;
                        openAtEnd = false;
                    }
                });

        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                    @Override
                    public void run() {
                        // The previous chapter is fetched only when its id is above the book id.
                        // The next is fetched only when its id is at most the book id plus the
                        // chapter count. Ids already stored locally are skipped.
                        int preCid = cid - 1;
                        if (!isChapterAvailable(preCid)) {
                            if (preCid > bookItem.getBookId()) {
                                ChapterApi.instance().downloadChapter(context,
                                        bookItem.getBookId(), bookItem.getBookName(), preCid, true);
                            }
                        }
                        int nextCid = cid + 1;
                        if (!isChapterAvailable(nextCid)) {
                            if (nextCid <= (bookItem.getBookId() + bookItem.getChapterCount())) {
                                DLChapterResult result = ChapterApi.instance()
                                        .downloadChapter(context, bookItem.getBookId(), bookItem.getBookName(), nextCid, true);
                                // Only the next chapter's result is acted on. It feeds
                                // preloadNextChapter with the pay info for codes 2 and 4, or with
                                // null for code 1.
                                YYHandler.getInstance().runOnUi(() -> onResult(result));
                            }
                        }
                    }

                    private void onResult(DLChapterResult result) {
                        switch (result.code) {
                            case 1:
                                preloadNextChapter(null);
                                break;
                            case 2:
                            case 4:
                                preloadNextChapter(result.payInfo);
                                break;
                        }
                    }
                });
    }

    /**
     * Tries to download cid up to retryCount times in one background loop, pausing 500 ms after
     * each failed attempt. It opens the chapter at fromOff and offset on the first result with
     * code 1. With retryCount 3 and three failures it makes three requests and sleeps 1.5 s in
     * total. It uses the same blocked and in-flight guards as fetchChapter.
     */
    private void retryFetch(int cid, int fromOff, int offset) {
        if (AppConfig.isBlocked(bookItem.getBookId())) {
            return;
        }
        if (isDownloading) {
            return;
        }
        isDownloading = true;
        downloadingChapterId = cid;
        openAtEnd = fromOff == -1;

        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                    @Override
                    public void run() {
                        while (retryCount > 0) {
                            DLChapterResult result = ChapterApi.instance()
                                    .downloadChapter(context,
                                            bookItem.getBookId(), bookItem.getBookName(), cid, false);
                            if (result.code == 1) {
                                // Zeroing retryCount ends the loop. It also sends later failed
                                // openings through fetchChapter instead of another retry loop.
                                retryCount = 0;
                                YYHandler.getInstance().runOnUi(() -> deliverChapter(cid, fromOff, offset));
                                break;
                            }
                            try {
                                Thread.sleep(500L);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            retryCount--;
                        }

                        // Unlike fetchChapter, the flags are cleared on the background thread,
                        // right after deliverChapter is posted. So isDownloading can read false
                        // before the chapter has opened.
                        isDownloading = false;
                        openAtEnd = false;
                    }

                    private void deliverChapter(int cid, int fromOff, int offset) {
                        openChapterAt(cid, fromOff, offset, null, false, false);
                    }
                });
    }

    @Override
    public boolean isChapterAvailable(int chapterId) {
        return BookChapterStore.hasChapter(context, bookItem.getBookId(), chapterId);
    }

    /**
     * On success both neighbours are prefetched. On failure a download starts only when loadMode
     * is 1, with isSeekBar passed through as the isTip argument.
     */
    @Override
    public ChapterLoad openChapterPages(boolean isSeekBar, boolean isFirstOpen, int chapterId, int displayOffset,
                                  int naturalOffset, DLChapterPayInfo payInfo) {
        ChapterLoad openResult = super.openChapterPages(isSeekBar, isFirstOpen, chapterId, displayOffset, naturalOffset, payInfo);

        if (openResult.success) {
            prefetchNextChapter();
            prefetchPrevChapter();
        } else {
            switch (loadMode) {
                case 1:
                    if (retryCount <= 0) {
                        fetchChapter(chapterId, displayOffset, naturalOffset, false, isFirstOpen, isSeekBar);
                    } else {
                        retryFetch(chapterId, displayOffset, naturalOffset);
                    }
                    break;
            }
        }
        return openResult;
    }

    @Override
    public ChapterLoad loadNextChapter(boolean isBg) {
        // A failed next-chapter load downloads that chapter from its start. isBg becomes
        // isWaitToast, so a background load fetches the chapter without opening it.
        ChapterLoad openResult = super.loadNextChapter(isBg);
        if (openResult.success) {
            prefetchNextChapter();
        } else {
            fetchChapter(openResult.chapterId, 0, 0,
                    isBg, false, false);
        }
        return openResult;
    }

    @Override
    public ChapterLoad loadPrevChapter(boolean isBg,
                                      boolean gotoEndPage, boolean isNeedSkipCover, boolean needCheckBannerState) {
        ChapterLoad openResult = super.loadPrevChapter(isBg, gotoEndPage, isNeedSkipCover, needCheckBannerState);
        if (openResult.success) {
            // No previous chapter is prefetched from the first chapter.
            if (!curChapter.isFirstChapter()) {
                prefetchPrevChapter();
            }
        } else {
            // Opening at the end of the previous chapter is signalled by fromOff -1, which
            // fetchChapter records in openAtEnd. isNeedSkipCover is passed as isTip.
            int fromOff = 0;
            if (gotoEndPage) {
                fromOff = -1;
            }
            fetchChapter(openResult.chapterId, fromOff, 0,
                    isBg, false, isNeedSkipCover);
        }
        return openResult;
    }

    /**
     * Fetches the chapter after curChapter when it is not stored locally; an id of 0 means there
     * is none. A result with code 1, 2 or 4 is passed to preloadNextChapter on the UI thread.
     */
    private void prefetchNextChapter() {
        int preCid = nextChapterId(curChapter);
        if (preCid == 0) {
            return;
        }
        if (!isChapterAvailable(preCid)) {
            DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                    .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                        @Override
                        public void run() {
                            DLChapterResult result = ChapterApi.instance()
                                    .downloadChapter(context, bookItem.getBookId(), bookItem.getBookName(), preCid, true);
                            YYHandler.getInstance().runOnUi(() -> onResult(result));
                        }

                        private void onResult(DLChapterResult result) {
                            switch (result.code) {
                                case 1:
                                    preloadNextChapter(null);
                                    break;
                                case 2:
                                case 4:
                                    preloadNextChapter(result.payInfo);
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * Fetches the chapter before curChapter when it is missing locally, and ignores the result. An
     * id of 0 means there is none.
     */
    private void prefetchPrevChapter() {
        int nextCid = curChapter.getPrevChapterId();
        if (nextCid == 0) {
            return;
        }
        if (!isChapterAvailable(nextCid)) {
            DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                    .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                        @Override
                        public void run() {
                            ChapterApi.instance()
                                    .downloadChapter(context, bookItem.getBookId(), bookItem.getBookName(), nextCid, true);
                        }
                    });
        }
    }
}
