package com.evveza.adreader.ui.bookdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.book.Book;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.ui.bookdetail.bookdetail.BookDetailChaptersFragment;
import com.evveza.adreader.ui.bookdetail.bookdetail.BookDetailHeaderFragment;
import com.evveza.common.YYHandler;

import app.bookdetail.BookDetailContract;
import app.bookdetail.BookDetailPresenter;
import app.bookdetail.LoadState;
import app.config3.JsonUtils;
import app.core.module.stat.trace.Analytics;
import com.evveza.adreader.logic.shelf.BookShelfManager;

/**
 * Book detail page: the header (cover, name, author, state, rank) over the chapter list. It is
 * opened with a "key=value&..." query under KEY_PARAMS, which names the book (KEY_BOOK_ID) and the
 * trace of the page it came from (KEY_TRACE, encoded with JsonUtils.encodeTrace). The detail
 * comes from the server through BookDetailPresenter; the chapter fragment loads the chapters
 * itself. Tapping a chapter opens the reader there.
 */
public class BookDetailActivity extends FragmentActivity implements BookDetailContract.View2,
        BookDetailHeaderFragment.ColorPaletteCallback, BookDetailChaptersFragment.ChapterCallback {

    public static final String KEY_PARAMS = "params";
    public static final String KEY_BOOK_ID = "bookId";
    public static final String KEY_TRACE = "trace";

    /** A query key that also names the book; the first one is sent to the server as j. */
    public static final String i = "id";
    public static final String j = KEY_BOOK_ID;
    /** The query key whose decoded value is the trace handed to loadDetailSuccess. */
    public static final String k = KEY_TRACE;

    /** Statistics positions on this page ("11-1-" + mode). */
    public static final int MODE_RANK = 6;
    public static final int MODE_RANK_ICON = 7;
    public static final int MODE_CHAPTER = 12;
    public static final int EVENT_CATALOG = 13;

    /** Statistics actions. */
    public static final String EVENT_SHOW = "show";
    public static final String EVENT_CLICK = "click";
    public static final String EVENT_READ = "click";

    private static final String TAG_HEADER = "BookDetailHeaderFragment";
    private static final String TAG_CHAPTERS = "BookDetailChaptersFragment";

    /**
     * Hears about chapters downloaded for reading offline.
     */
    public interface ChapterDownloadListener {
        void onChapterDownloaded(int finishedChapterId);

        void onStatusChanged(String status);
    }

    private BookDetailPresenter presenter;
    private BookDetailHeaderFragment headerFragment;
    private BookDetailChaptersFragment chaptersFragment;
    private TextView stateView;
    private String query;
    private int bookId;
    private String trace = "";
    private ChapterDownloadListener chapterDownloadListener;
    private int firstChapterId;
    private int secondChapterId;

    /**
     * Opens the detail of the book; trace is the statistics trace of the opening page.
     */
    public static void start(Context context, int bookId, String trace) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(KEY_PARAMS, KEY_BOOK_ID + "=" + bookId + "&" + KEY_TRACE + "=" + JsonUtils.encodeTrace(trace));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        stateView = findViewById(R.id.book_detail_state);

        query = getIntent().getStringExtra(KEY_PARAMS);
        if (query == null) {
            query = "";
        }
        readQuery(query);

        headerFragment = (BookDetailHeaderFragment) getSupportFragmentManager().findFragmentByTag(TAG_HEADER);
        chaptersFragment = (BookDetailChaptersFragment) getSupportFragmentManager().findFragmentByTag(TAG_CHAPTERS);
        if (headerFragment == null || chaptersFragment == null) {
            headerFragment = new BookDetailHeaderFragment();
            chaptersFragment = BookDetailChaptersFragment.newInstance(String.valueOf(bookId));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.book_detail_header_container, headerFragment, TAG_HEADER)
                    .replace(R.id.book_detail_chapters_container, chaptersFragment, TAG_CHAPTERS)
                    .commitNow();
        }

        presenter = new BookDetailPresenter(this);
        loadDetail();
    }

    /**
     * Takes the book id (KEY_BOOK_ID, else i) and the trace from the query.
     */
    private void readQuery(String query) {
        String idValue = null;
        String otherIdValue = null;
        for (String pair : query.split("&")) {
            String[] keyValue = pair.split("=");
            if (keyValue.length < 2) {
                continue;
            }
            if (KEY_BOOK_ID.equals(keyValue[0]) && idValue == null) {
                idValue = keyValue[1];
            } else if (i.equals(keyValue[0]) && otherIdValue == null) {
                otherIdValue = keyValue[1];
            } else if (KEY_TRACE.equals(keyValue[0])) {
                trace = JsonUtils.decodeValue(keyValue[1]);
            }
        }
        try {
            bookId = Integer.parseInt(idValue != null ? idValue : otherIdValue);
        } catch (NumberFormatException e) {
            bookId = 0;
        }
    }

    private void loadDetail() {
        stateView.setText(R.string.book_detail_loading);
        stateView.setOnClickListener(null);
        stateView.setVisibility(View.VISIBLE);
        presenter.loadDetail(query, false, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancel();
            presenter.view = null;
        }
    }

    // ---------------------------------------------------------------- BookDetailContract.View2

    /**
     * Comes on the network thread; the views are filled on the main thread.
     */
    @Override
    public void loadDetailSuccess(BookDetailFull data, String params) {
        YYHandler.getInstance().runOnUi(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            Book book = data.getBook();
            headerFragment.bindBookDetail(data, params);
            chaptersFragment.updateBookInfo(toBookInfo(book), book.getFullFlag(), data.getChapterCount());
        });
    }

    /**
     * A book taken off the shelves gets its own message; any other failure offers a retry.
     */
    @Override
    public void loadErrorPage(int state, String id) {
        YYHandler.getInstance().runOnUi(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            stateView.setVisibility(View.VISIBLE);
            if (state == LoadState.STATE_FOUR) {
                stateView.setText(R.string.book_detail_offline);
                stateView.setOnClickListener(null);
            } else {
                stateView.setText(R.string.book_detail_load_error);
                stateView.setOnClickListener(v -> loadDetail());
            }
        });
    }

    private static BookInfo toBookInfo(Book book) {
        BookInfo bookInfo = new BookInfo();
        bookInfo.setName(book.getBookName());
        bookInfo.setSiteBookID(book.getId());
        bookInfo.setImageUrl(book.getBookPic());
        bookInfo.setAuthor(book.getAuthorName());
        return bookInfo;
    }

    // ---------------------------------------------------------------- header callbacks

    /**
     * The header asks for no colour palette of its cover in this version; the page keeps its
     * own colours.
     */
    @Override
    public void onPaletteRequested() {
    }

    /**
     * The header shows the book: the page replaces its loading state with the content.
     */
    @Override
    public void onHeaderReady() {
        stateView.setVisibility(View.GONE);
    }

    @Override
    public void onRankExposed(int modeId, String status) {
        trackEvent(modeId, status);
    }

    // ---------------------------------------------------------------- chapter callbacks

    @Override
    public void startReading(BookInfo bookInfo, int chapterIndex, boolean checkPayment, boolean checkBookStatus,
                             String source, boolean playFirstY) {
        startRead(bookInfo, chapterIndex, checkPayment, checkBookStatus, source, playFirstY);
    }

    @Override
    public void onChapterSelected(int type, String source) {
        trackEvent(type, source);
    }

    /**
     * The catalog was asked for (its arrow, or a chapter picked from it).
     */
    @Override
    public void onChapterListRequested() {
        trackEvent(EVENT_CATALOG, EVENT_CLICK);
    }

    /**
     * Opens the reader on the book at the chapter: the chapter is kept as the book's reading
     * progress (also for a book not on the shelf, which the reader opens as a temporary book, with
     * source as its trace).
     */
    public void startRead(BookInfo bookInfo, int chapterIndex, boolean checkPayment, boolean checkBookStatus,
                          String source, boolean playFirstY) {
        if (bookInfo != null) {
            BookShelfManager.getInstance().saveReadProgress(bookInfo, chapterIndex, 0, true, false, false);
        }
        Intent intent = new Intent(this, ReadActivity.class);
        intent.putExtra("keyBookId", String.valueOf(bookId));
        intent.putExtra("keyIsTmpBook", BookShelfManager.getInstance().isInShelf(bookId) ? "false" : "true");
        intent.putExtra("keyIsTmpBookTrace", TextUtils.isEmpty(source) ? trace : source);
        startActivity(intent);
    }

    /**
     * Reports an event at position "11-1-" + modeId of this page for the book.
     */
    public void trackEvent(int modeId, String event) {
        Analytics.getInstance().report("11-1-" + modeId, event, bookId, trace, null);
    }

    public void setChapterDownloadListener(ChapterDownloadListener listener) {
        this.chapterDownloadListener = listener;
    }

    public void setFirstChapterId(int firstChapterId) {
        this.firstChapterId = firstChapterId;
    }

    public void setSecondChapterId(int secondChapterId) {
        this.secondChapterId = secondChapterId;
    }
}
