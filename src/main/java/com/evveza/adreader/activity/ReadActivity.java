package com.evveza.adreader.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evveza.ad.YYAdSdk;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.AdContentList;
import com.evveza.ad.handle.AdRewardVideo;
import com.evveza.ad.handle.AdVideoListener;
import com.evveza.ad.handle.view.AdRemoveCoverView;
import com.evveza.ad.service.AdLoader;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.bean.chapter.DLChapterResult;
import com.evveza.adreader.core.read.ReadTimeManager;
import com.evveza.adreader.logic.event.BookBuyEvent;
import com.evveza.adreader.logic.shelf.BookShelfManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.readwords.BookReadWordsEngine;
import com.evveza.adreader.ui.read.readPage.BookDetailView;
import com.evveza.adreader.ui.read.readPage.CoverView;
import com.evveza.adreader.ui.read.readPage.ReadThemes;
import com.evveza.adreader.ui.read.readPage.paging.PageView;
import com.evveza.adreader.ui.read.readPage.paging.PayingView;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import ad.config.AdConfig;
import ad.core.AdData;
import ad.core.slot.AdRequest;
import app.ad.core.callback.FullScreenAdListener;
import app.ad.manager.AdManager;
import app.core.main.ui.book.local.LocalBookImporter;
import app.hook.window.WindowCallbackHook;
import app.reader.base.event.read.ReadEvent;
import app.novel.main.common.event.UnlockRequest;
import app.novel.main.read.page.reader.unlock.UnlockState;
import app.reader.cache.AdRewardController;
import app.reader.cache.EndDialogController;
import app.reader.core.data.common.UserSession;
import app.reader.loader.ChapterPreloader;
import app.reader.loader.ReadHost;
import app.reader.loader.ReadPageViews;
import app.reader.main.manager.event.OpenReadActivityEvent;
import app.reader.loader.TxtChapter;
import app.reader.main.util.DisplayConfig;
import app.reader.main.widget.dialog.CloudyProgressDialog;
import app.reader.stats.ReadTimeTracker;
import app.reader.unlock.lowvalue.UnlockManager;
import app.reader.welfare.readaward.ReadSettingManager;

/**
 * The reader. It is opened with the book in its extras ("keyBookId", "keyIsTmpBook",
 * "keyIsTmpBookTrace", optionally "keyChapterId" and "keyFrom"), fetches the book's chapter list
 * and the chapter to open from the server, and lets ReadPageController (through its
 * ChapterPreloader) lay the chapter out into pages and turn them. A tap in the middle of the page
 * opens the menu: previous/next chapter, text size, theme, flip mode and bookmark. It answers the
 * remove-ad covers of its ads: open VIP, or watch the reward video (site 14) for ad-free minutes.
 * A local book ("key_main_jump_read_local_book") has its chapters cut from its file instead.
 */
public class ReadActivity extends FragmentActivity implements ReadHost, AdRemoveCoverView.RemoveDialogListener {

    public static final String KEY_BOOK_ID = "keyBookId";
    public static final String KEY_CHAPTER_ID = "keyChapterId";
    public static final String KEY_IS_TMP_BOOK = "keyIsTmpBook";
    public static final String KEY_TRACE = "keyIsTmpBookTrace";
    public static final String KEY_FROM = "keyFrom";
    /** Set for a book file opened from outside (LocalBookImporter): its chapters come from the copy. */
    public static final String KEY_LOCAL_BOOK = "key_main_jump_read_local_book";

    private static final int MIN_FONT_SIZE = 12;
    private static final int MAX_FONT_SIZE = 32;

    /** Set when the reader was reopened from a "read this book" click inside the reader. */
    public static boolean isReadBookClick;

    public TextView mBannerFreeTv;
    public int mThisReadTime;
    public long mBookReadWords;
    public boolean isCloudyBookProgress;
    public int dislikeTime;
    public boolean isBannerFreeClick;
    public boolean isScreenFreeClick;

    private ChapterPreloader controller;
    private BookShelfItem bookItem;
    private PageView pageView;
    private View menuView;
    private TextView titleView;
    private TextView loadingView;
    private CloudyProgressDialog cloudyProgressDlg;
    private final List<ChapterInfo> chapterList = new ArrayList<>();
    private final BookReadWordsEngine wordsEngine = new BookReadWordsEngine();
    private String from;
    private String trace;
    private boolean chaptersReady;
    private boolean bookOpened;
    private DLChapterPayInfo pendingPayInfo;
    private long onCreateTime;
    private long jumpOnNewIntentTime;
    private int validChapterNo;
    /** The valid chapter number the book opened at; the ad layer counts the chapters read from it. */
    private int openedChapterNo;
    /** The reward video the remove-ad covers play; its grant keeps the reader's ads away. */
    private AdRewardVideo rewardVideo;
    private PopupWindow removeAdPop;
    /** Since when (elapsed realtime) the page in front is read; 0 while the reader is away. */
    private long readClockAt;
    private int readChapterId;
    /** The reading time upload runs in one chain per process (ReadTimeTracker.scheduleUpload). */
    static boolean readUploadScheduled;

    /**
     * Opens the reader on a book; chapterId 0 opens it where it was left (or at its first chapter).
     */
    public static void start(Context context, int bookId, int chapterId, String trace) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra(KEY_BOOK_ID, String.valueOf(bookId));
        if (chapterId > 0) {
            intent.putExtra(KEY_CHAPTER_ID, String.valueOf(chapterId));
        }
        intent.putExtra(KEY_IS_TMP_BOOK, BookShelfManager.getInstance().isInShelf(bookId) ? "false" : "true");
        intent.putExtra(KEY_TRACE, trace == null ? "" : trace);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateTime = System.currentTimeMillis();
        setContentView(R.layout.activity_read);
        // taps the page does not receive are counted and reported (TouchHook)
        WindowCallbackHook.install(this);
        int bookId = intExtra(getIntent(), KEY_BOOK_ID);
        if (bookId <= 0) {
            finish();
            return;
        }
        from = getIntent().getStringExtra(KEY_FROM);
        trace = getIntent().getExtras() == null || getIntent().getExtras().get(KEY_TRACE) == null
                ? "" : String.valueOf(getIntent().getExtras().get(KEY_TRACE));
        bookItem = loadBookItem(bookId, intExtra(getIntent(), KEY_CHAPTER_ID));
        // the store's continue-reading bar closes
        EventBus.getDefault().post(new OpenReadActivityEvent());

        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        DisplayConfig.statusBarHeight = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;

        initViews();
        applySettings();
        fetchChapters();
        EventBus.getDefault().register(this);
        if (!readUploadScheduled) {
            readUploadScheduled = true;
            ReadTimeTracker.getInstance().scheduleUpload();
        }
    }

    private static int intExtra(Intent intent, String key) {
        Bundle extras = intent.getExtras();
        Object value = extras == null ? null : extras.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return Integer.parseInt(value.toString().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Where to open the book: the asked chapter, else the shelf's saved place, else the reading
     * history's, else the start (the first chapter, found once the chapter list is in); the name,
     * author and cover are those the opening page kept (BookShelfManager.saveReadProgress).
     */
    private BookShelfItem loadBookItem(int bookId, int chapterId) {
        BookShelfItem item = BookShelfManager.getInstance().getShelfItem(bookId);
        if (item == null) {
            item = new BookShelfItem(bookId);
        }
        BookInfo book = BookShelfManager.getInstance().getReadBook(bookId);
        if (book != null) {
            item.setBookName(book.getName());
            item.setAuthor(book.getAuthor());
            item.setBookCover(book.getImageUrl());
        }
        if (chapterId > 0) {
            item.setChapterIndex(chapterId);
            item.setDisplayOffset(0);
        }
        return item;
    }

    private void initViews() {
        pageView = findViewById(R.id.read_page_view);
        menuView = findViewById(R.id.read_menu);
        titleView = findViewById(R.id.read_title);
        loadingView = findViewById(R.id.read_loading);

        ReadPageViews views = new ReadPageViews();
        views.pageView = pageView;
        views.rootLayout = findViewById(R.id.read_root);
        views.contentLayout = findViewById(R.id.read_content);
        views.coverView = findViewById(R.id.read_cover_view);
        views.detailView = findViewById(R.id.read_detail_view);
        views.headerImage = findViewById(R.id.read_header_image);
        views.tailImage = findViewById(R.id.read_tail_image);
        views.adLayout = findViewById(R.id.read_ad_layout);
        views.payingView = findViewById(R.id.read_paying_view);
        views.recomView = findViewById(R.id.read_recom_view);
        views.scrollAdLayout = findViewById(R.id.read_banner_layout);
        mBannerFreeTv = findViewById(R.id.banner_free_tip);

        controller = new ChapterPreloader(bookItem, false, wordsEngine, views, false);
        controller.loadMode = 1;
        controller.setTrace(trace);
        ((PayingView) views.payingView).setOnUnlockListener(chapter -> {
            if (PayingView.isUnlockPage(chapter)) {
                unlockByVideo(chapter);
            } else {
                ToastUtil.show(this, "开通会员后可阅读本章", Toast.LENGTH_SHORT);
            }
        });
        controller.setRemoveDialogListener(this);
        initRewardVideo();
        // the chapters this reader unlocked for the book (kept for the day)
        UnlockManager.getInstance().loadCache(bookItem.getBookId());
        // the read scene asks this book's ad config (read init) and applies it; the banner follows
        // it, and the chapter unlock templates take its unlock configs
        AdManager.getInstance().init(this, bookItem.getBookId(), config -> runOnUiThread(() -> {
            UnlockManager.getInstance().updateUnlockConfig(config.unlockChapterConfig, true);
            UnlockManager.getInstance().updateLowValueConfig(config.lowValueUserConfig);
            controller.updateBannerState();
        }));
        // site 78 (the benefit-expiry pop) is loaded ahead, so its config is in when a page start checks it
        AdRewardController.getInstance().loadAd(this, 78, bookItem.getBookId(), bookItem.getChapterIndex());

        pageView.setOnCenterClickListener(v -> toggleMenu());
        pageView.setController(controller);
        pageView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> tryOpenBook());

        menuView.setOnClickListener(v -> hideMenu());
        findViewById(R.id.read_back).setOnClickListener(v -> finish());
        findViewById(R.id.read_prev_chapter).setOnClickListener(v -> {
            controller.gotoPrevChapter();
            updateTitle();
        });
        findViewById(R.id.read_next_chapter).setOnClickListener(v -> {
            controller.gotoNextChapter();
            updateTitle();
        });
        findViewById(R.id.read_font_smaller).setOnClickListener(v -> changeFontSize(-2));
        findViewById(R.id.read_font_bigger).setOnClickListener(v -> changeFontSize(2));
        findViewById(R.id.read_theme).setOnClickListener(v -> nextTheme());
        findViewById(R.id.read_flip_mode).setOnClickListener(v -> nextFlipMode());
        findViewById(R.id.read_bookmark).setOnClickListener(v -> controller.toggleBookMark());
        findViewById(R.id.read_listen).setOnClickListener(v -> listenBook());
    }

    /** The stored text size, theme and flip mode. */
    private void applySettings() {
        ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettingInfo();
        int skin = info.isNight() ? ReadThemes.NIGHT : info.getSkinTheme();
        controller.setTextSize(info.getFontSize());
        applyTheme(skin);
        controller.setFlipMode(info.getFlipMode(), skin);
    }

    private void applyTheme(int skin) {
        int bg = ReadThemes.bgColor(skin);
        controller.setTheme(bg, bg, ReadThemes.textColor(skin), skin == ReadThemes.NIGHT, false, skin);
        ((CoverView) findViewById(R.id.read_cover_view)).bindBook(bookItem, controller.getFlipMode());
    }

    /** Opens listening on the open chapter; SpeechActivity checks the listening permission. */
    private void listenBook() {
        hideMenu();
        // on the book's detail page no chapter is open yet: the chapter the book opens at is meant
        int chapterId = controller.getChapterId() > 0 ? controller.getChapterId() : bookItem.getChapterIndex();
        SpeechActivity.start(this, bookItem.getBookId(), chapterId, bookItem.getBookName(), "ReadActivity",
                new TtsConfigBean(UserSession.getListenConfig().getUnlockCount(), ""));
    }

    private void changeFontSize(int delta) {
        ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettingInfo();
        int size = Math.max(MIN_FONT_SIZE, Math.min(MAX_FONT_SIZE, info.getFontSize() + delta));
        info.setFontSize(size);
        info.save();
        controller.setTextSize(size);
    }

    private void nextTheme() {
        ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettingInfo();
        int skin = (info.getSkinTheme() + 1) % ReadThemes.count();
        info.setSkinTheme(skin);
        info.setNight(skin == ReadThemes.NIGHT);
        info.save();
        applyTheme(skin);
    }

    /** Cycles cover, slide and scroll page turning. */
    private void nextFlipMode() {
        ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettingInfo();
        int mode = info.getFlipMode() == 1 ? 3 : info.getFlipMode() == 3 ? 4 : 1;
        info.setFlipMode(mode);
        info.save();
        controller.setFlipMode(mode, info.getSkinTheme());
    }

    /**
     * Fetches the chapter list and the chapter to open (and reads the history row for where the
     * book was left), then opens the book once the page view has its size.
     */
    private void fetchChapters() {
        Context app = getApplicationContext();
        int bookId = bookItem.getBookId();
        boolean askedChapter = bookItem.getChapterIndex() > 0;
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
            @Override
            public void run() {
                BookReadHistoryItem history = null;
                try {
                    history = AppDatabase.getInstance().readHistoryDao().queryByBookId(bookId);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                List<ChapterInfo> list = isLocalBook() ? LocalBookImporter.instance.readChapters(bookId)
                        : ChapterApi.instance().downloadChapterList(app, bookId, false, false);
                int chapterId = bookItem.getChapterIndex();
                int offset = bookItem.getDisplayOffset();
                if (!askedChapter && chapterId <= 0 && history != null && history.chapterIndex > 0) {
                    chapterId = history.chapterIndex;
                    offset = history.displayOffset;
                }
                if (list != null && !list.isEmpty() && !containsChapter(list, chapterId)) {
                    chapterId = list.get(0).getChapterID();
                    offset = 0;
                }
                DLChapterResult first = chapterId > 0
                        ? ChapterApi.instance().downloadChapter(app, bookId, bookItem.getBookName(), chapterId, false, true) : null;
                BookReadHistoryItem row = history;
                int openChapter = chapterId;
                int openOffset = offset;
                YYHandler.getInstance().runOnUi(() -> onChaptersFetched(list, row, openChapter, openOffset, first));
            }
        });
    }

    private static boolean containsChapter(List<ChapterInfo> list, int chapterId) {
        for (ChapterInfo info : list) {
            if (info.getChapterID() == chapterId) {
                return true;
            }
        }
        return false;
    }

    private void onChaptersFetched(List<ChapterInfo> list, BookReadHistoryItem history, int chapterId, int offset, DLChapterResult first) {
        if (isFinishing()) {
            return;
        }
        if (list == null || list.isEmpty()) {
            loadingView.setText("获取数据失败");
            return;
        }
        chapterList.clear();
        chapterList.addAll(list);
        bookItem.setChapterCount(list.size());
        if (history != null) {
            if (TextUtils.isEmpty(bookItem.getBookName())) {
                bookItem.setBookName(history.bookName);
            }
            bookItem.setAuthor(history.author);
            bookItem.setBookCover(history.bookCover);
        }
        bookItem.setChapterIndex(chapterId);
        bookItem.setDisplayOffset(offset);
        // a chapter the server holds back for payment opens on its paying page
        pendingPayInfo = first != null && first.code == 2 ? first.payInfo : null;
        chaptersReady = true;
        tryOpenBook();
    }

    private void tryOpenBook() {
        if (bookOpened || !chaptersReady || controller == null || !pageView.isReady()) {
            return;
        }
        bookOpened = true;
        loadingView.setVisibility(View.GONE);
        ((BookDetailView) findViewById(R.id.read_detail_view)).bindBook(bookItem, "");
        if (pendingPayInfo != null) {
            controller.openChapterAt(bookItem.getChapterIndex(), 0, 0, pendingPayInfo, true, false);
        } else {
            controller.openBook(bookItem, from, false);
            onPageAnimationFinish();
        }
    }

    private void updateTitle() {
        if (titleView != null && controller != null) {
            titleView.setText(controller.getChapterName());
        }
    }

    // ---------------------------------------------------------------- menu

    public void showMenu() {
        updateTitle();
        menuView.setVisibility(View.VISIBLE);
        menuView.bringToFront();
    }

    public void hideMenu() {
        menuView.setVisibility(View.GONE);
    }

    public boolean isMenuShown() {
        return menuView.getVisibility() == View.VISIBLE;
    }

    private void toggleMenu() {
        if (isMenuShown()) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isMenuShown()) {
            hideMenu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ---------------------------------------------------------------- lifecycle

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        jumpOnNewIntentTime = System.currentTimeMillis();
        int bookId = intExtra(intent, KEY_BOOK_ID);
        int chapterId = intExtra(intent, KEY_CHAPTER_ID);
        if (controller != null && bookId == bookItem.getBookId() && chapterId > 0) {
            controller.jumpToChapter(chapterId, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onResume();
            if (bookOpened) {
                readClockAt = SystemClock.elapsedRealtime();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (controller != null) {
            controller.onPause();
            if (bookOpened) {
                controller.saveReadState();
            }
            creditReadTime();
            readClockAt = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        dismissRemovePop();
        // leaving the reader sends the reading time gathered so far
        ReadTimeTracker.getInstance().flushReport();
        if (rewardVideo != null) {
            rewardVideo.release();
        }
        if (controller != null) {
            controller.release(false);
        }
        // the read scene loads ahead what shows after the reader: the reward banner and the exit-app pop
        AdManager.getInstance().getReadAd().release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (controller != null) {
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ---------------------------------------------------------------- what the pages ask

    public long getOnCreateTime() {
        return onCreateTime;
    }

    public long getJumpOnNewIntentTime() {
        return jumpOnNewIntentTime;
    }

    /** The reading place of the open chapter counted from the book's first chapter (1-based). */
    public int getThisValidChapterNo() {
        return validChapterNo;
    }

    public void updateChapterReadState(int chapterId) {
        for (int i = 0; i < chapterList.size(); i++) {
            if (chapterList.get(i).getChapterID() == chapterId) {
                validChapterNo = i + 1;
                break;
            }
        }
        if (openedChapterNo == 0) {
            openedChapterNo = validChapterNo;
        }
        AdManager.getInstance().getReadAd().syncProgress(openedChapterNo, validChapterNo);
        updateTitle();
    }

    public CloudyProgressDialog getCloudyProgressDlg() {
        return cloudyProgressDlg;
    }

    /** Pages a new user reads before the read is reported; 0 turns the report off. */
    public int getNewUserReportNum() {
        return 0;
    }

    /** The reader's ad page is dropped: the pages are drawn again without it. */
    public void removeReadPageAd() {
        if (controller != null) {
            controller.skipAdPage();
            controller.refreshPage();
        }
    }

    public void userLoginEvent(String position) {
        ToastUtil.show(this, "请先登录", Toast.LENGTH_SHORT);
    }

    public String getScreenAdInfo() {
        return controller == null || controller.isAdPage() ? "ad_page" : "";
    }

    public String getBannerAdInfo() {
        return controller == null ? "" : String.valueOf(controller.getChapterId());
    }

    // ---------------------------------------------------------------- ReadHost

    @Override
    public boolean isAutoRead() {
        return false;
    }

    @Override
    public boolean isLocalBook() {
        return getIntent().getBooleanExtra(KEY_LOCAL_BOOK, false);
    }

    @Override
    public void onPageAnimationFinish() {
        if (controller == null) {
            return;
        }
        controller.onPageStart();
        controller.onPageSettled();
        updateChapterReadState(controller.getChapterId());
        creditReadTime();
        readClockAt = SystemClock.elapsedRealtime();
        readChapterId = controller.getChapterId();
    }

    /** The whole seconds the page in front was read count as the book's reading time. */
    private void creditReadTime() {
        if (readClockAt <= 0) {
            return;
        }
        int seconds = (int) ((SystemClock.elapsedRealtime() - readClockAt) / 1000);
        if (seconds > 0) {
            readClockAt += seconds * 1000L;
            mThisReadTime += seconds;
            ReadTimeTracker.getInstance().recordReadTime(seconds, bookItem.getBookId(), readChapterId);
            ReadTimeManager.getInstance().addReadTime(seconds);
        }
    }

    @Override
    public void showReadMenuForDetail() {
        showMenu();
    }

    @Override
    public void CheckReadAwardDlg() {
    }

    @Override
    public void closeCopyMode() {
    }

    @Override
    public ChapterInfo getChapterInfoFromList(int bookId, int chapterId) {
        for (ChapterInfo info : chapterList) {
            if (info.getChapterID() == chapterId) {
                return info;
            }
        }
        return null;
    }

    @Override
    public List<ChapterInfo> getChapterList() {
        return chapterList;
    }

    @Override
    public void goRecommend() {
        ToastUtil.show(this, "已读到最后一章", Toast.LENGTH_SHORT);
    }

    /** Every chapter of the list may be read; paid ones come back from the server as paying pages. */
    @Override
    public boolean isCanFlipChapter(int bookId, int chapterId, int feeState) {
        return chapterId > 0;
    }

    @Override
    public void onScrollAnimFinish() {
    }

    @Override
    public void refreshChapterCount() {
        bookItem.setChapterCount(chapterList.size());
    }

    /**
     * The benefit-expiry pop (EndDialogController, site 78): what was lost (1 ad-free time, 2 VIP)
     * and the site's reward video that gives ad-free time again; closing it returns to the page
     * and ends the round, so the next page start does not show it again.
     */
    @Override
    public void showEndRewardDlg(int count) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(count == 2 ? "会员已到期" : "免广告时长已结束")
                .setPositiveButton("看视频免广告", (dialog, which) -> AdRewardController.getInstance()
                        .showAdIfAllowed(this, bookItem.getBookId(), controller.getChapterId(), 78))
                .setNegativeButton("关闭", null)
                .setOnDismissListener(dialog -> EndDialogController.getInstance().resetEndDialogState())
                .show();
    }

    // ---------------------------------------------------------------- chapter unlock

    /**
     * The unlock page's reward video (site 61): its reward unlocks the chapter and the ones after
     * it (UnlockState's count, kept for the day), and the chapter opens again with its text.
     */
    private void unlockByVideo(TxtChapter chapter) {
        UnlockState unlock = chapter.unlockInfo;
        AdRewardController.getInstance().createAdRequest(61, bookItem.getBookId(), chapter.getChapterId(), 0, "").showAd(this, new FullScreenAdListener() {
            @Override
            public void onReward(Context context, AdRequest adSlot) {
                runOnUiThread(() -> {
                    controller.setChapterList(chapterList, chapter.getChapterId(), unlock.unlockCount, unlock.showAd);
                    controller.reopenPayChapter();
                });
            }

            @Override
            public void onAdClose(boolean isReward, boolean des) {
            }

            @Override
            public void onAdWillShow() {
            }

            @Override
            public void onAdExposed() {
            }

            @Override
            public void onAdClick(AdData adData) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /** The unlock templates ask for the video of a chapter that will be locked to be loaded ahead. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnlockRequest(UnlockRequest request) {
        AdRewardController.getInstance().loadAd(this, request.siteId, request.bookId, request.chapterId);
    }

    /** Chapters of the open book were bought or unlocked (the listen page): its locked page loads again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookBuy(BookBuyEvent event) {
        if (event.getBookId() == bookItem.getBookId()) {
            controller.reloadPayChapter();
        }
    }

    // ---------------------------------------------------------------- remove-ad covers

    /**
     * When the reward video is watched to the end the ad-free time is already stored
     * (AdRewardVideo); the banner and the ad pages then follow it. The video is loaded ahead so
     * the covers can offer it.
     */
    private void initRewardVideo() {
        rewardVideo = new AdRewardVideo(this);
        rewardVideo.preLoad(UserSession.isVip());
        rewardVideo.setAdVideoListener(new AdVideoListener() {
            @Override
            public void adConfLoaded(AdContentList response) {
            }

            @Override
            public void onVideoCompleted(Context context, AdContent content) {
                controller.updateBannerState();
                removeReadPageAd();
            }

            @Override
            public void adClosed(AdContent content) {
            }

            @Override
            public void onVideoShow(Context context, AdContent bean) {
            }

            @Override
            public void onVideoSkipped(Context context, AdContent bean) {
            }

            @Override
            public void onVideoError(AdContent bean) {
            }
        });
    }

    /** A reward changed the ad-free state (ReadEvent): the banner and the ad pages follow it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadEvent(ReadEvent event) {
        if (event.rewardChanged) {
            controller.updateBannerState();
            removeReadPageAd();
        }
    }

    @Override
    public void clickOpenVipButton(int adSite, Object adContent) {
        dismissRemovePop();
        YYAdSdk.openVipView(this);
    }

    @Override
    public void clickRewardVideo(int adSite, Object adContent) {
        dismissRemovePop();
        rewardVideo.show();
    }

    /** No coin-to-VIP offer reaches the reader's covers, so they never show this button. */
    @Override
    public void clickExchangeVip(int adSite, Object adContent) {
    }

    /** The cover hides itself; the ad stays until the next one. */
    @Override
    public void clickUnInterested(int adSite, Object adContent) {
        dismissRemovePop();
    }

    private void dismissRemovePop() {
        if (removeAdPop != null) {
            removeAdPop.dismiss();
        }
    }

    @Override
    public void showRemovePopWindow(int position, AdConfig adConfig, View view) {
        showRemovePopWindow(position, (AdContent) null, view);
    }

    /**
     * The remove-ad choices of the ad at position (5: bottom banner, 3: chapter end), over the
     * ad's view or at the bottom of the reader.
     */
    @Override
    public void showRemovePopWindow(int position, AdContent adContent, View view) {
        if (isFinishing()) {
            return;
        }
        dismissRemovePop();
        AdRemoveCoverView cover = (AdRemoveCoverView) LayoutInflater.from(this).inflate(R.layout.read_remove_ad_pop, null, false);
        cover.setRemoveBtnsViewClickListener(this, position).setTag(R.id.remove_ad_content, adContent);
        cover.setBtnText(null, AdLoader.getInstance().checkRewardVideoHaveTime() && AdLoader.getInstance().checkRewardVideoHaveConfig());
        removeAdPop = new PopupWindow(cover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        removeAdPop.setBackgroundDrawable(new ColorDrawable(0));
        removeAdPop.setOutsideTouchable(true);
        if (view != null) {
            removeAdPop.showAsDropDown(view);
        } else {
            removeAdPop.showAtLocation((View) findViewById(R.id.read_root), Gravity.BOTTOM, 0, 0);
        }
    }

    /** Used by tests and the menu: the controller behind the pages. */
    public ChapterPreloader getController() {
        return controller;
    }
}
