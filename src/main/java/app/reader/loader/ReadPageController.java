/*
 * Drives page-by-page reading of one book, keeping three chapter slots (previous, current, next),
 * each with its page list and a map of inserted float-ad pages keyed by the list index they
 * follow. Chapters are loaded and paginated through openChapter and TxtEngine, reshaped into
 * paying, recommend, cover, detail and read-body ad pages, and rotated between the slots as the
 * reader crosses chapter boundaries. The flip hooks (nextPage/prevPage, cancelFlip, onPageStart,
 * onPageAnimationFinish, onPageSettled) share curPage, prevPage, pagesSinceAd and the flip flags.
 * Settle-time work such as ad insertion therefore relies on nextPage or prevPage having already
 * moved curPage. Drawing renders the current page and pre-renders its neighbours on a background
 * executor, while progress goes to the shelf item, read history and the cloud shelf.
 */
package app.reader.loader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.lrz.coroutine.Dispatcher;
import com.evveza.ad.reader.view.AdBannerLayout;
import com.evveza.ad.handle.view.AdRemoveCoverView;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.bean.read.ReadCopyCoordBean;
import com.evveza.adreader.bean.read.SuperUnlockCfg;
import com.evveza.adreader.model.BookMarkItem;
import com.evveza.adreader.model.BookReadWords;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.readwords.BookReadWordsEngine;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.ui.read.readPage.BookDetailView;
import com.evveza.adreader.ui.read.readPage.CoverView;
import com.evveza.adreader.ui.read.readPage.animation.PageAnimation;
import com.evveza.adreader.ui.read.readPage.paging.PageView;
import com.evveza.adreader.ui.read.readPage.paging.PayingView;
import com.evveza.adreader.ui.read.readPage.paging.RecomView;
import com.evveza.adreader.ui.read.readPage.paging.ScreenAdView;
import com.evveza.adreader.ui.read.readPage.paging.TxtEngine;
import com.evveza.adreader.util.LRUCache;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ad.core.AdReporter;
import app.ad.constant.AdEvent;
import app.reader.ads.cfg.model.CoinVipCfg;
import com.evveza.ad.bean.read.ReadEndRecomCfg;
import com.evveza.ad.reader.bean.ChapterAdsCfg;
import app.reader.ads.reading.page.data.AdReportData;
import app.reader.ads.reading.page.data.ChapterTailAd;
import app.reader.cache.AdRewardController;
import app.reader.cache.EndDialogController;
import app.reader.ads.reading.reward.RewardVipManager;
import app.reader.ads.reading.widget.control.BannerAdCallback;
import app.reader.ads.reading.widget.control.BannerAdController;
import app.reader.ads.reading.widget.control.FloatAdCallback;
import app.reader.ads.reading.widget.control.FloatAdController;
import app.reader.ads.reading.widget.control.ScreenAdController;
import app.reader.ads.recom.RecomCfgStore;
import app.reader.ads.state.PageAdState;
import app.reader.lib.bus.MessageBus;
import app.reader.lib.task.exec.TaskRunner;
import app.reader.main.data.mark.BookMarkManager;
import app.reader.main.data.mark.ChapterBatch;
import app.reader.main.data.prefs.AppPrefs;
import app.reader.main.data.prefs.BiReporter;
import app.reader.main.data.shelf.ShelfManager;
import app.reader.main.data.stats.ReadReportApi;
import app.reader.main.data.stats.UserReportApi;
import app.reader.main.ui.book.util.BookTypes;
import app.reader.main.ui.read.ReadSettings;
import app.reader.main.ui.read.bi.BiPageInfo;
import app.reader.main.ui.read.font.FontManager;
import app.reader.animation.scroll.PageFrame;
import app.reader.stats.ReadTimeTracker;
import app.reader.unlock.lowvalue.UnlockManager;
import app.reader.main.util.DisplayConfig;
import app.reader.main.util.ReadDialogManager;
import app.reader.main.util.ReadTaskReporter;
import app.reader.main.util.ReadRecord;
import com.evveza.adreader.view.ToastUtil;
import app.reader.main.widget.dialog.CloudyProgressDialog;
import app.reader.session.ReadSession;
import app.reader.session.VipSession;
import app.reader.setting.ReadModeState;
import app.reader.setting.event.FontEvent;
import app.reader.setting.event.ProgressSync;

/**
 * Abstract only because of isChapterAvailable, which subclasses answer for previous, next and
 * jump-target chapter ids; every other member is concrete.
 */
public abstract class ReadPageController {
    /**
     * Page type codes stored in ReadPage.type. pageViews maps each code to the overlay shown for
     * it, with TYPE_AD and TYPE_READ_AD sharing adLayout. Only TYPE_TEXT, TYPE_PAYING and
     * TYPE_RECOM are drawn as text by txtEngine.
     */
    public final static int TYPE_TEXT = 1;
    public final static int TYPE_COVER = 3;
    public final static int TYPE_AD = 2;
    public final static int TYPE_PAYING = 4;
    public final static int TYPE_RECOM = 5;
    public final static int TYPE_READ_AD = 6;
    public final static int TYPE_DETAIL = 7;

    public interface PageKind {
        int NONE = 0;
        int PAGE_TWO = 2;
        int PAGE_ONE = 1;
    }

    public final static int STATE_READY = 1;
    public final static int STATE_PENDING = 2;

    /**
     * Static, so every controller instance shares it. initConfig reloads it from AppPrefs,
     * setSuperUnlockCfg writes both places, and every TxtChapter.load call here passes it in.
     */
    private static SuperUnlockCfg superUnlockCfg;

    /**
     * Process-wide set of "bookId:chapterId" keys seen by reportChapterOpen, capped at 1000
     * entries. A hit does not suppress the report; it is only passed along as a flag that the pair
     * was reported before.
     */
    public static final LRUCache<String, Boolean> lruFlags = new LRUCache<>(1000);


    /**
     * Output of openChapter: the loaded chapter (null on any failure), its paginated pages (null
     * on failure) and the page index that pagination chose for the requested offset.
     */
    public static class OpenResult {
        public TxtChapter chapter;
        public List<ReadPage> pages;
        public int pageIndex;

        public OpenResult(TxtChapter chapter, List<ReadPage> pageList, int curPageIndex) {
            this.chapter = chapter;
            this.pages = pageList;
            this.pageIndex = curPageIndex;
        }
    }

    /**
     * Outcome of a chapter change. success reflects whether curPages is non-null afterwards, and
     * chapterId is the id that was targeted, even when the change failed.
     */
    public static class ChapterLoad {
        public boolean success;
        public int chapterId;

        public ChapterLoad(boolean isSuccess, int chapterId) {
            this.success = isSuccess;
            this.chapterId = chapterId;
        }
    }

    /**
     * Chapter ids already counted by countChapterRead. The cache is bounded at 100 ids, so only
     * recently opened chapters are remembered.
     */
    public LRUCache<Integer, Boolean> openedChapters = new LRUCache<>(100);
    /**
     * Chapter ids already counted by reportChapterRead, with the same 100-entry bound.
     */
    public LRUCache<Integer, Boolean> reportedChapters = new LRUCache<>(100);
    /**
     * 朗读位置
     */
    private int speechStart;
    /**
     * speechStart..speechEnd is the text range last reported by onSpeechProgress, and
     * speechChapterId is its chapter; drawPage passes all three to txtEngine.drawSpeech for the
     * highlight.
     */
    private int speechEnd;
    private int speechChapterId;
    /**
     * Three chapter slots. loadNextChapter, loadPrevChapter and the switchTo*Chapter methods
     * rotate them, while openChapterAt, openBook and release clear all of them.
     */
    private TxtChapter prevChapter;
    public TxtChapter curChapter;
    private TxtChapter nextChapter;
    private List<ReadPage> prevPages;
    /**
     * Volatile, unlike the neighbour lists, so reference swaps made by the load and switch methods
     * become visible to other threads.
     */
    private volatile List<ReadPage> curPages;
    private List<ReadPage> nextPages;

    /**
     * Inserted float-ad pages keyed by the index of the list page they follow when reading
     * forward. nextPageOf yields the map entry before index+1, and prevPageOf yields it when
     * stepping back onto that index. Ad pages live only in these maps, never in the lists.
     */
    private HashMap<Integer, ReadPage> prevPageMap;
    private HashMap<Integer, ReadPage> curPageMap;
    private HashMap<Integer, ReadPage> nextPageMap;

    /**
     * Chapter id shown before the latest chapter change. cancelFlip compares it with bookItem's
     * chapter index to work out which way a cross-chapter flip must be undone.
     */
    public int lastChapterIndex = 0;
    /**
     * True until insertAdPage first runs. While it is true, canInsertAd skips the float
     * controller's per-chapter block check.
     */
    private boolean firstAdCheck = true;
    /**
     * Index in curPages of the last ad inserted into the current chapter. A next-chapter ad
     * candidate must lie at least one interval beyond it.
     */
    private int lastAdPageIndex = -1;
    /**
     * Load status of the current chapter. Values set here: 1 when openChapter returned no pages, 2
     * when pages exist, 3 after an exception (canFlip puts it back to 1), and 4 when pagination
     * gave an empty list and a blank placeholder was added. canFlip refuses 6 and 7, and
     * nextPage/prevPage move within a chapter only at 2.
     */
    public int loadState = 1;
    /**
     * Set in openChapter for chapters that carry pay info. A current-chapter load writes
     * payChapterId directly; a preload is remembered in prevPayChapterId and promoted to
     * payChapterId by the next paid preload.
     */
    public int payChapterId;
    private int prevPayChapterId;
    /**
     * Set by onPageStart once a page starts inside a ReadActivity.
     */
    private boolean hasPageStarted;
    /**
     * Set after the first successful open; onSizeChanged repaginates only once it is true.
     */
    public boolean opened;
    /**
     * FlipMode value. SCROLL switches drawing to PageView's shared background, header and tail
     * bitmaps and turns off float-ad page insertion.
     */
    private int flipMode;
    private int textSize;
    /**
     * Set by cancelFlip and cleared at the start of nextPage/prevPage. onPageStart skips the leave
     * callbacks while it is set, and onPageSettled then only re-shows the page's view.
     */
    private boolean flipCancelled = false;
    public boolean reserved;
    /**
     * Chapter that pay flows reopen. drawCurrentPage sets it while a paying page is shown and
     * setChapterList sets it directly; reopenPayChapter and reloadPayChapter open it.
     */
    public int jumpChapterId;

    /**
     * reopenPayChapter opens jumpChapterId at offset -1 when this is true and at 0 otherwise.
     */
    public boolean jumpToEnd;
    /**
     * reopenPayChapter sets this to 6 before opening.
     */
    public int jumpSource;

    /**
     * While it is 2, onSpeechProgress may move curPage to the spoken page. Any manual flip, jump
     * or chapter change drops it to 1, and drawPage passes it to drawSpeech.
     */
    private int speechState;
    /**
     * Default of 600; setFlipDuration keeps this value for non-positive arguments.
     */
    private int flipDuration = 600;
    /**
     * Type of the first page ever drawn, recorded once while it is still 0. onPageSettled opens
     * the read menu for a detail page only when the book first opened on a detail page.
     */
    private int firstPageType;

    /**
     * Set by closeAdsOnBack when back is pressed on a float-ad page. closePendingAd performs the
     * deferred close once a non-ad page finishes its animation.
     */
    public boolean pendingAdClose = false;
    /**
     * Bumped for every draw request and stamped on each PageFrame drawn, so shouldUpdate can tell
     * a stale pre-render from a current one.
     */
    public AtomicInteger drawVersion = new AtomicInteger(0);
    /**
     * Overlay view per page type, filled in the constructor; TYPE_TEXT maps to pageView itself.
     */
    public HashMap<Integer, View> pageViews = new HashMap<>();
    /**
     * Chooses a cover page (true) or a detail page (false) as the opening page of a first chapter.
     * It also picks the type sent with chapter-read reports (2 or 1).
     */
    public boolean useCoverPage;
    /**
     * Epoch millis before which insertAdPage adds no float-ad page unless the float ad is forced;
     * delayAd sets it for site 15.
     */
    private long floatAdDelayUntil = 0L;

    /**
     * When set, onPageSettled removes the float-ad page just left from the maps and clears
     * PageView's ad cache, then resets the flag.
     */
    public boolean needRemoveAdPage;
    /**
     * Cleared by every draw and set by onPageSettled, so repeated settle calls for one drawn page
     * do the work only once.
     */
    public boolean pageSettled;
    /**
     * Set when loadPrevChapter skipped updateBannerState; onPageAnimationFinish then runs it and
     * clears the flag.
     */
    public boolean pendingBannerCheck = false;
    /**
     * Set in onPageStart on a float-ad page. The next settled text or recommend page clears it
     * along with the chapter's ad-inserted flag.
     */
    public boolean adPageShown = false;
    /**
     * readAdMode decides the read-body ad only once: readAdChecked makes every later call return
     * 0.
     */
    public boolean readAdChecked = false;
    /**
     * Makes the screen ad's isFirstEnabled gate apply only on the first readAdMode decision.
     */
    public boolean firstReadAdCheck = true;

    /**
     * List index the synthetic read-body ad page sits after. prevPageOf returns pages[readAdIndex]
     * and nextPageOf pages[readAdIndex+1]. Example: an ad placed at pageIndex 3 sets readAdIndex
     * 2, so back goes to page 2 and forward to page 3. At pageIndex 0 it is -1, which leaves no
     * page behind the ad in this chapter.
     */
    public int readAdIndex = 0;
    /**
     * Makes onPageSettled start the banner danmu and float-ad preparation only once per
     * controller.
     */
    private boolean danmuStarted = false;

    /**
     * Routes touch and state queries from RecomView and the screen ad view to the float, banner
     * and screen ad controllers. It reads the controller fields at call time, so it always sees
     * the currently installed controller.
     */
    public ScreenAdView.AdTouchHandler adTouchHandler = new ScreenAdView.AdTouchHandler() {

        // The event itself is ignored; any float-ad edge event becomes a banner onFloatAdClick.
        private void onFloatAdEvent(AdEvent event) {
            BannerAdController banner = bannerAdController;
            if (banner != null) {
                banner.onFloatAdClick();
            }
        }

        @Override
        public boolean onTouchDown(MotionEvent motionEvent) {
            // Without a float controller the touch is reported as unhandled.
            FloatAdController floatAd = floatAdController;
            if (floatAd == null) {
                return false;
            }
            return floatAd.onTouchDown(motionEvent);
        }

        @Override
        public boolean isAdVisible() {
            return ReadPageController.this.floatAdAllowsTouch();
        }

        @Override
        public boolean isInterceptEnabled() {
            // Interception is blocked only on a read-body ad page whose screen ad says it cannot
            // be left yet; every other case allows it.
            if (curPage != null && curPage.type == TYPE_READ_AD) {
                ScreenAdController screenAd = screenAdController;
                if (screenAd != null) {
                    return screenAd.canLeave();
                }
            }
            return true;
        }

        @Override
        public boolean isVerticalMode() {
            return ReadPageController.this.getFlipMode() == FlipMode.SCROLL;
        }

        @Override
        public void onTouchUp() {
            FloatAdController floatAd = floatAdController;
            if (floatAd != null) {
                floatAd.onTouchUp();
            }
        }

        /**
         * 悬浮推荐位交给悬浮广告处理，其余交给正文广告
         */
        @Override
        public void onTouchEdge(MotionEvent motionEvent, int width, int height, int siteId) {
            // When no float controller exists nothing is forwarded, not even to the screen ad
            // controller.
            FloatAdController floatAd = floatAdController;
            if (floatAd == null) {
                return;
            }
            if (siteId == 15) {
                floatAd.onTouchEdge(motionEvent, width, height, event -> onFloatAdEvent(event));
            } else {
                screenAdController.onTouchEdge(motionEvent, width, height);
            }
        }

        @Override
        public boolean isFullScreen() {
            return ReadPageController.this.isFloatAdFullScreen();
        }

        @Override
        public boolean isClickable() {
            // Clickable only while the scroll ad layout is visible.
            return scrollAdLayout != null && scrollAdLayout.getVisibility() == View.VISIBLE;
        }
    };

    public String trace;
    public int recomStrategy;


    /**
     * Created lazily by toggleBookMark and recreated per book by openBook; hasBookMark answers
     * false until it exists.
     */
    private BookMarkManager bookMarkManager;

    private BookDetailView detailView;

    /**
     * 阅读结束推荐配置
     */
    private ReadEndRecomCfg readEndRecomCfg;

    /**
     * 阅读体广告
     */
    public ScreenAdController screenAdController;
    /**
     * Built in initAds for the book and chapter current at construction. onPageSettled calls
     * onChapterEnd only on forward flips.
     */
    public ChapterTailAd chapterTailAd;

    /**
     * 悬浮推荐广告组件控制
     */
    public FloatAdController floatAdController;

    /**
     * 弹幕推荐广告控制
     */
    public BannerAdController bannerAdController;

    /**
     * Interval last read from the float controller in insertAdPage. onPageSettled lowers the pages
     * needed before preloading an ad from 2 to 1 when this interval is 1 or 2.
     */
    private int adPageInterval;
    /**
     * Pages turned since the last ad: nextPage adds 1, prevPage subtracts 1, and landing on or
     * skipping an ad sets 0. Resets set it to 1. insertAdPage places the next ad (interval minus
     * this count) pages ahead, and does nothing while the count is negative.
     */
    private int pagesSinceAd;
    /**
     * Value of pagesSinceAd before the latest flip, restored by cancelFlip.
     */
    private int lastPagesSinceAd;

    /**
     * Constructor flag; when true, readAdMode never produces a read-body ad.
     */
    public boolean readAdDisabled;
    /**
     * When true, loadCurChapter adds no cover or detail page and readAdMode never chooses mode 2.
     */
    public boolean autoOpenBook;
    public BookShelfItem bookItem;

    //翻页时绘制的广告提示文本
    private String flipTip = "";


    /**
     * Pairs a page with its chapter. prevPageInfo and nextPageInfo may return a page of a
     * neighbouring chapter whose page count and title differ from curChapter's.
     */
    public static class PageInfo {
        public ReadPage page;
        public TxtChapter chapter;

        public PageInfo(ReadPage page, TxtChapter chapter) {
            this.page = page;
            this.chapter = chapter;
        }
    }

    public PageView pageView;
    private ViewGroup rootLayout;
    private CoverView coverView;           //小说封面页
    public ImageView headerImage;
    public ImageView tailImage;
    private ViewGroup adLayout;           //广告显示布局
    public PayingView payingView;           //章节付费阅读布局
    public RecomView recomView;          //阅读结束推荐内容布局
    public ViewGroup scrollAdLayout;

    public Context context;
    public BookReadWordsEngine wordsEngine;
    public ReadHost readHost;
    /**
     * Paginates and draws text. release sets it to null, and openChapter and drawPage return early
     * when it is null.
     */
    private volatile TxtEngine txtEngine;
    /**
     * Read-body ad queued by readAdMode 2. While it is non-null, nextPageOf returns it from any
     * page. It is cleared when it settles, when another chapter is loaded, or when onReadAdResult
     * runs off an ad page.
     */
    public ReadPage pendingReadAdPage;

    /**
     * Page on screen: an element of curPages, a float-ad page from curPageMap, or a synthetic
     * read-body ad page.
     */
    private ReadPage curPage;
    /**
     * Page shown before the current flip. cancelFlip restores it, and onPageStart and
     * onPageSettled use it to notify and clean up the ad page just left.
     */
    private ReadPage prevPage;

    public void setFlipDuration(int flipDuration) {
        // Non-positive durations are ignored, keeping the previous value (600 at first).
        if (flipDuration > 0) {
            this.flipDuration = flipDuration;
        }
    }

    /**
     * The view context must be the host activity: it is cast to ReadHost here and to Activity in
     * initAds. initPageView sees flipMode at its int default, because nothing in the constructor
     * assigns it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public ReadPageController(BookShelfItem bookItem, boolean autoOpenBook, BookReadWordsEngine bookWordsEngine, ReadPageViews readPageViews, boolean value) {
        this.readAdDisabled = value;
        this.autoOpenBook = autoOpenBook;
        PageView view = this.pageView = readPageViews.pageView;
        this.rootLayout = readPageViews.rootLayout;
        this.coverView = (CoverView) readPageViews.coverView;
        this.detailView = (BookDetailView) readPageViews.detailView;
        this.headerImage = readPageViews.headerImage;
        this.tailImage = readPageViews.tailImage;
        this.adLayout = readPageViews.adLayout;
        this.payingView = (PayingView) readPageViews.payingView;
        this.recomView = (RecomView) readPageViews.recomView;
        this.scrollAdLayout = readPageViews.scrollAdLayout;
        context = view.getContext();
        this.wordsEngine = bookWordsEngine;
        readHost = (ReadHost) context;
        this.bookItem = bookItem;
        txtEngine = new TxtEngine(context);

        // Each overlay passes its touches to pageView, so a flip gesture works while an overlay
        // covers the text.
        adLayout.setOnTouchListener(pageView);
        coverView.setOnTouchListener(pageView);
        detailView.setOnTouchListener(pageView);
        payingView.setOnTouchListener(pageView);
        recomView.setOnTouchListener(pageView);

        // TYPE_AD and TYPE_READ_AD share adLayout, so showing, hiding or capturing either type
        // acts on the same view.
        pageViews.put(TYPE_TEXT, pageView);
        pageViews.put(TYPE_READ_AD, adLayout);
        pageViews.put(TYPE_AD, adLayout);
        pageViews.put(TYPE_COVER, coverView);
        pageViews.put(TYPE_DETAIL, detailView);
        pageViews.put(TYPE_PAYING, payingView);
        pageViews.put(TYPE_RECOM, recomView);

        initPageView();
        initConfig();
        initAds(readPageViews.contentLayout, readPageViews.scrollAdLayout);
    }

    /**
     * In SCROLL mode the header and tail image views are shown above the page view, because scroll
     * drawing puts the bars into separate bitmaps displayed there. Other modes hide them.
     */
    private void initPageView() {
        pageView.setFlipMode(flipMode);
        pageView.setBgColor(txtEngine.getBgColor());
        pageView.bringToFront();

        if (flipMode == FlipMode.SCROLL) {
            headerImage.setVisibility(View.VISIBLE);
            tailImage.setVisibility(View.VISIBLE);
            headerImage.bringToFront();
            tailImage.bringToFront();
        } else {
            headerImage.setVisibility(View.GONE);
            tailImage.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the screen, banner and float ad controllers and the chapter tail ad, wiring each
     * callback back into this controller. The callbacks read bookItem, curChapter and
     * chapterAdsCfg at call time.
     */
    private void initAds(ViewGroup contentLayout, View viewBanner) {

        recomView.setConfigListener(adTouchHandler);    //推荐卡牌广告
        ((ScreenAdView) adLayout).setConfigListener(adTouchHandler);    //正文广告

        // Both banner and float controllers need an Activity, so context must be one.
        Activity activity = (Activity) context;

        //正文阅读体：广告事件处理
        screenAdController = new ScreenAdController(adLayout);
        screenAdController.init();

        //弹幕推荐：广告事件处理
        bannerAdController = new BannerAdController(activity);
        bannerAdController.init(contentLayout, viewBanner, new BannerAdCallback() {
            @Override
            public int bookId() {
                return bookItem.getBookId();
            }

            @Override
            public int chapterId() {
                return bookItem.getChapterIndex();
            }

            @Override
            public ChapterAdsCfg getChapterAdsCfg() {
                return ReadPageController.this.getChapterAdsCfg();
            }

            @Override
            public void closeRecom() {
                //关闭推荐页，显示阅读体
                ReadPageController.this.resetRecom();
                ReadPageController.this.hideScrollAd();
            }

            @Override
            public boolean isRewardChapter() {
                return ReadPageController.this.isRewardChapter();
            }

            @Override
            public void onAdClosed() {
                closeRecom();
            }

            @Override
            public void onAdShown() {
                updateEndRecom(true);
            }

            @Override
            public void onExitRead() {
                ReadPageController.this.showScrollAd();
            }

            @Override
            public boolean isFloatAdShowing() {
                FloatAdController floatAd = floatAdController;
                if (floatAd != null) {
                    return floatAd.isShowing();
                }
                return false;
            }

            @Override
            public void hideFloatAd() {
                FloatAdController floatAd = floatAdController;
                if (floatAd != null) {
                    floatAd.hide();
                }
            }

            @Override
            public void hideScrollAd() {
                ReadPageController.this.hideScrollAd();
            }

            @Override
            public boolean isScrollMode() {
                // The banner counts auto-read as scroll mode too; the float callback below does
                // not.
                return flipMode == FlipMode.SCROLL || ReadPageController.this.isAutoRead();
            }

            @Override
            public void onAdWillShow() {
                updateEndRecom(false);
            }
        });


        //创建悬浮推荐广告组件
        floatAdController = new FloatAdController(activity);
        floatAdController.init(adLayout, new FloatAdCallback() {
            @Override
            public int bookId() {
                return bookItem.getBookId();
            }

            @Override
            public int chapterId() {
                return bookItem.getChapterIndex();
            }

            @Override
            public ChapterAdsCfg getChapterAdsCfg() {
                return chapterAdsCfg;
            }

            /**
             * 关闭悬浮推荐广告
             */
            @Override
            public void closeAd() {
                //关闭推荐页，显示阅读体
                ReadPageController.this.resetRecom();
                ReadPageController.this.hideScrollAd();
            }

            @Override
            public boolean isRewardChapter() {
                TxtChapter chapter = curChapter;
                if (chapter == null) {
                    return false;
                }
                return chapter.isRewardChapter();
            }

            @Override
            public boolean isScrollMode() {
                return flipMode == FlipMode.SCROLL;
            }

            @Override
            public void onAdShown() {
                updateEndRecom(true);
            }

            @Override
            public void onAdClosed() {
                closeAd();
            }

            // After a dislike the float ad is shown again through showFloatAd, which rebuilds
            // pages. The recommend view is stopped and told to hold recommendations until now plus
            // dislikeTime milliseconds.
            @Override
            public void onDislike(long dislikeTime) {
                ReadPageController.this.showFloatAd();
                RecomView view = recomView;
                if (view != null) {
                    view.onStop();
                    //推荐延迟时间
                    long delayTime = System.currentTimeMillis() + dislikeTime;
                    recomView.setChapterDelayTime(delayTime);
                }
            }

            @Override
            public void stopBannerBlink() {
                bannerAdController.stopBlink();
            }

            @Override
            public int getRecomStrategy() {
                return recomStrategy;
            }

            // Skips forward only from a float-ad page that the controller says may be skipped.
            // needRemoveAdPage makes the settle step drop that page from the maps.
            @Override
            public void onAdPageSkip() {
                if (curPage == null || pageView == null) return;
                if (curPage.type == TYPE_AD && floatAdController.canSkip(curPage.index)) {
                    needRemoveAdPage = true;
                    pageView.clearPages();
                    turnNext(false);
                }
            }

            @Override
            public void shakeBanner() {
                bannerAdController.shake();
            }

            @Override
            public void adaptBanner(boolean isAdPage, int paddingTop) {
                adaptBannerAd(isAdPage, paddingTop);
            }

            @Override
            public boolean isOnAdPage() {
                return curPage != null && curPage.type == TYPE_AD;
            }

            // dirt 1 turns back and 2 turns forward. Any other value only clears PageView's cached
            // pages and marks the ad page for removal.
            @Override
            public void onSlide(int dirt) {
                PageView view = pageView;
                if (view == null) return;
                needRemoveAdPage = true;
                view.clearPages();
                if (dirt == 1) {
                    turnPrev();
                } else if (dirt == 2) {
                    turnNext(false);
                }
            }

            @Override
            public void onAdWillShow() {
                updateEndRecom(false);
            }
        });

        chapterTailAd = new ChapterTailAd(bookItem.getBookId(), bookItem.getChapterIndex());
        chapterTailAd.setConfigProvider(new ChapterTailAd.ConfigProvider() {
            @Override
            public ChapterAdsCfg getChapterAdsCfg() {
                return chapterAdsCfg;
            }

            @Override
            public boolean isRewardChapter() {
                TxtChapter chapter = curChapter;
                if (chapter == null) return false;
                return chapter.isRewardChapter();
            }
        });
    }

    public void showScrollAd() {
        // Nothing happens when the banner refuses. Otherwise the change is posted to the layout's
        // message queue, so it runs on the UI thread.
        if (!bannerAdController.canShowScroll()) return;
        scrollAdLayout.post(() -> showScrollAdLayout());
    }

    private void showScrollAdLayout() {
        bannerAdController.onShow();
        if (scrollAdLayout.getVisibility() != View.VISIBLE) {
            scrollAdLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideScrollAdLayout() {
        bannerAdController.onHide();
        if (scrollAdLayout.getVisibility() != View.GONE) {
            scrollAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlock processing runs first for every chapter. A chapter with pay info or unlock info then
     * keeps only its first page, retyped TYPE_PAYING, and unlockPage tells the two cases apart.
     * Example: a locked 12-page chapter becomes a one-element list. The list is edited in place,
     * so every holder of it sees the trim.
     */
    private void applyPayPage(TxtChapter chapter, List<ReadPage> pages, boolean isPageAnimFinish) {
        syncUnlockManager(chapter, isPageAnimFinish);
        //付费章节只保留第一页作为付费页
        if ((chapter.getPayInfo() != null || chapter.unlockInfo != null) && pages != null && pages.size() > 0) {
            // Removal goes through the iterator so the list can shrink while it is walked; only
            // index 0 survives.
            Iterator<ReadPage> iterator = pages.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                iterator.next();
                if (i >= 1) {
                    iterator.remove();
                }
                i++;
            }
            ReadPage payPage = pages.get(0);
            payPage.type = TYPE_PAYING;
            payPage.unlockPage = chapter.unlockInfo != null;
        }
    }

    /**
     * 将该章最后一页设为阅读结束推荐页
     *
     * @param chapter 当前阅读的章节
     * @param pages   该章所有页面
     */
    private void applyRecomPage(TxtChapter chapter, List<ReadPage> pages) {
        // Needs at least two pages, so a one-page chapter (including a trimmed paying chapter)
        // never gets a recommend page. Only the last page's type and recomBottom change.
        if (txtEngine != null && chapter != null && pages != null && pages.size() > 1) {
            try {
                ReadPage lastPage = pages.get(pages.size() - 1);
                lastPage.type = TYPE_RECOM;
                lastPage.recomBottom = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void syncUnlockManager(TxtChapter chapter, boolean isPageAnimFinish) {
        // UnlockManager is a singleton, so the three chapter slots and the shelf item are pushed
        // to it before every decision. isPageAnimFinish is false from pagination and true from
        // onPageSettled.
        UnlockManager manager = UnlockManager.getInstance();
        manager.setPreloadChapter(prevChapter).setCurrentChapter(curChapter).setNextChapter(nextChapter).setBookShelfItem(bookItem);
        manager.processChapterUnlock(chapter, isPageAnimFinish, true);
    }

    private boolean hasNextChapter() {
        // A 0 from nextChapterId means no next chapter; this also covers a null curChapter.
        return nextChapterId(curChapter) > 0;
    }

    private boolean adaptBannerAd(boolean isAdPage, int paddingTop) {
        // Delegates to the banner; its result tells whether the banner adapted.
        return bannerAdController.adapt(isAdPage, paddingTop);
    }

    private boolean hasPrevChapter(TxtChapter chapter) {
        // A positive previous id is required. addCoverPage and addDetailPage treat its absence as
        // the mark of a first chapter.
        return chapter != null && chapter.getPrevChapterId() > 0;
    }

    private boolean isFloatAdForced() {
        FloatAdController floatAd = floatAdController;
        if (floatAd == null) return false;
        return floatAd.isForceShow();
    }

    private void hideBanner() {
        bannerAdController.setVisible(false);
    }

    private void updateEndRecom(boolean hasNoScreenAd) {
        // Called with true after a banner or float ad has shown and with false when one is about
        // to show. Unlock preloading is enabled or switched off accordingly.
        UnlockManager manager = UnlockManager.getInstance();
        manager.setPreloadChapter(prevChapter).setCurrentChapter(curChapter).setNextChapter(nextChapter).setBookShelfItem(bookItem);
        if (hasNoScreenAd) {
            manager.enablePreLoad();
        } else {
            manager.setNeedPreLoad(false);
        }
    }

    private void resetDanmuRecom() {
        // Goes through delayAd with site 3 and no delay, which only stops the recommend view when
        // the current page is a recommend page.
        delayAd(3, 0);
    }

    public void showFloatAd() {
        // Always ends in refreshPages, which clears every inserted ad page, even when no float
        // controller exists.
        FloatAdController floatAd = floatAdController;
        if (floatAd != null) {
            floatAd.show();
        }
        refreshPages();
    }

    /**
     * 广告延时展示
     *
     * @param adSite        广告位code
     * @param delayLoadTime 广告位延时时间 单位：s
     */
    public void delayAd(int adSite, int delayLoadTime) {
        // For site 15 on a float-ad page, a positive delay postpones further ad insertion until
        // now plus that many seconds (30 becomes 30000 ms) and rebuilds the pages without ads;
        // zero skips the ad page at once. For site 3 on a recommend page, the view is stopped and
        // a positive delay defers recommendations the same way. Other combinations do nothing.
        ReadPage page = curPage;
        if (page == null) return;
        if (adSite == 15) { //悬浮推荐广告
            if (page.type == TYPE_AD) {
                if (delayLoadTime > 0) {
                    floatAdDelayUntil = System.currentTimeMillis() + delayLoadTime * 1000L;
                    pageView.clearPages();
                    resetAdPages();
                    pageView.refresh();
                } else {
                    needRemoveAdPage = true;
                    turnNext(false);
                }
            }
        } else if (adSite == 3 && page.type == TYPE_RECOM) { //弹幕推荐广告
            recomView.onStop();
            if (delayLoadTime > 0) {
                long delayTime = System.currentTimeMillis() + delayLoadTime * 1000L;
                recomView.setChapterDelayTime(delayTime);
            }
        }
    }

    private void saveProgress() {
        // Copies the position into bookItem and persists it, but only on text or recommend pages,
        // with a ReadActivity context, and outside read mode 2. The display offset is not
        // overwritten within one second of activity creation or of a new-intent jump, which keeps
        // the opened offset from being replaced right after opening.
        if (ReadModeState.INSTANCE.getReadMode() != 2 && bookItem != null) {
            ReadPage page = curPage;
            if (page != null) {
                int type = page.type;
                if (type == TYPE_TEXT || type == TYPE_RECOM) {
                    Context ctx = context;
                    if (ctx instanceof ReadActivity) {
                        ReadActivity activity = (ReadActivity) ctx;
                        int validChapterNo = activity.getThisValidChapterNo();
                        boolean isCloudyShelfProgress = activity.isCloudyBookProgress;
                        long jumpTime = activity.getJumpOnNewIntentTime();
                        if ((jumpTime == 0L || System.currentTimeMillis() - jumpTime > 1000L)
                                && System.currentTimeMillis() - activity.getOnCreateTime() > 1000L) {
                            bookItem.setDisplayOffset(curPage.offset);
                        }
                        bookItem.setOffsetType(1);
                        // For a page of type 8, the saved position moves to offset 0 of the next
                        // chapter when that chapter is loaded with status 0.
                        if (curPage.type == 8) {
                            TxtChapter next = nextChapter;
                            if (next != null && next.status == 0) {
                                bookItem.setChapterIndex(next.getChapterId());
                                bookItem.setDisplayOffset(0);
                            }
                        }
                        if (curChapter != null) {
                            bookItem.setChapterName(curChapter.getChapterName());
                        }

                        // History rows are built only for non-local books; local books save just
                        // the shelf row and progress.
                        BookReadHistoryItem bookReadHistoryItem = null;
                        ReadHost host = readHost;
                        if (host != null && !host.isLocalBook()) {
                            bookReadHistoryItem = new BookReadHistoryItem();
                            bookReadHistoryItem.bookId = bookItem.getBookId();
                            bookReadHistoryItem.bookName = bookItem.getBookName();
                            bookReadHistoryItem.chapterName = curChapter != null ? curChapter.getChapterName() : "";
                            bookReadHistoryItem.chapterCount = bookItem.getChapterCount();
                            bookReadHistoryItem.bookCover = bookItem.getBookCover();
                            bookReadHistoryItem.source = bookItem.getSource();
                            bookReadHistoryItem.chapterIndex = bookItem.getChapterIndex();
                            bookReadHistoryItem.displayOffset = bookItem.getDisplayOffset();
                            bookReadHistoryItem.lastReadTime = "" + System.currentTimeMillis();
                            bookReadHistoryItem.author = bookItem.getAuthor();
                            bookReadHistoryItem.copyrightName = bookItem.getCopyrightName();
                            bookReadHistoryItem.tips = bookItem.getTips();
                            bookReadHistoryItem.readCount = bookItem.getReadCount();
                            bookReadHistoryItem.pushState = ReadSettings.getInstance().pushState;
                        }

                        BookShelfItem thisBookItem = bookItem;
                        BookReadHistoryItem historyItem = bookReadHistoryItem;
                        int bookId = thisBookItem.getBookId();
                        int chapterIndex = thisBookItem.getChapterIndex();
                        int displayOffset = thisBookItem.getDisplayOffset();
                        // The history row (non-local books only), shelf update and progress post
                        // run on a background dispatcher. The progress values are taken here.
                        TaskRunner.run(Dispatcher.BACKGROUND, () -> {
                            saveReadHistory(historyItem, thisBookItem, validChapterNo, isCloudyShelfProgress);
                            ProgressSync.post(bookId, chapterIndex, displayOffset, thisBookItem.getSource(), validChapterNo, isCloudyShelfProgress);
                        });
                    }
                }
            }
        }
    }

    /**
     * Runs on a background thread. The progress post follows it in the caller's task, with values
     * taken on the UI thread.
     */
    private void saveReadHistory(BookReadHistoryItem item, BookShelfItem shelfItem, int validChapterNo, boolean isCloudyProgress) {
        // A null item, as built for local books, skips the history insert; the shelf update always
        // runs.
        if (item != null) {
            AppDatabase.getInstance().readHistoryDao().insert(item);
        }
        ShelfManager.getInstance().updateBook(shelfItem);
    }

    /**
     * Rotates the slots back one chapter using the already loaded prevPages, without reloading.
     * Swapping lastChapterIndex with bookItem's chapter index undoes the swap made when the later
     * chapter was entered. The reader lands on the last page (or its trailing ad), stepping back
     * once more past an ad that must be skipped.
     */
    private void switchToPrevChapter() {
        int chapterIndex = lastChapterIndex;
        lastChapterIndex = bookItem.getChapterIndex();
        bookItem.setChapterIndex(chapterIndex);

        nextPages = curPages;
        curPages = prevPages;
        prevPages = null;

        nextPageMap = curPageMap;
        curPageMap = prevPageMap;
        prevPageMap = new HashMap<>();

        nextChapter = curChapter;
        curChapter = prevChapter;
        prevChapter = null;

        ReadPage page = lastPage(curPages, curPageMap);
        curPage = page;
        //如果查询到的页码，是需要跳过的，则取上一页
        if (page != null && page.type == TYPE_AD && (floatAdController.shouldSkipAdPage() || curPage.skipped)) {
            curPage.skipped = true;
            curPage = prevPageOf(curPages, curPageMap, curPage);
        }

        prevPage = null;
    }

    /**
     * Forward mirror of switchToPrevChapter. It lands on page 0 with no ad-skip check, and the
     * next slot is left empty for a later preload.
     */
    private void switchToNextChapter() {
        int chapterIndex = lastChapterIndex;
        lastChapterIndex = bookItem.getChapterIndex();
        bookItem.setChapterIndex(chapterIndex);

        prevPages = curPages;
        curPages = nextPages;
        nextPages = null;

        prevPageMap = curPageMap;
        curPageMap = nextPageMap;
        nextPageMap = new HashMap<>();

        prevChapter = curChapter;
        curChapter = nextChapter;
        nextChapter = null;
        curPage = pageAt(0);
        prevPage = null;
    }

    /**
     * 当前是否可以翻页
     */
    private boolean canFlip() {
        // Refuses when nothing is loaded, in load state 6 or 7, on a read-body ad the screen
        // controller will not release, or on a float-ad page the float controller holds. As a side
        // effect, state 3 is reset to 1, so a flip attempt clears a load error.
        TxtChapter chapter = curChapter;
        boolean result = false;
        if (chapter != null && curPages != null) {
            ReadPage page = curPage;
            if (page != null) {
                int state = loadState;
                if (state != 7 && state != 6) {
                    if (state == 3) {
                        loadState = 1;
                    }
                    if (page.type == TYPE_READ_AD) {
                        ScreenAdController screenAd = screenAdController;
                        if (screenAd != null && !screenAd.canLeave()) {
                            return false;
                        }
                    }
                    if (curPage.type != TYPE_AD || floatAdController.canFlip()) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    private void clearList(List pages) {
        if (pages != null) {
            pages.clear();
        }
    }

    /**
     * 获取第n页，第一页是 0
     */
    private ReadPage pageAt(int index) {
        // No bounds check: an index outside curPages throws IndexOutOfBoundsException, and a null
        // curPages throws NullPointerException.
        return curPages.get(index);
    }

    private void resetAdPages() {
        // Drops every inserted float-ad page from all three maps and clears each chapter's
        // ad-inserted flag, so insertAdPage starts over with pagesSinceAd at 1. Nothing changes
        // while the float controller reports itself locked.
        FloatAdController floatAd = floatAdController;
        if (floatAd != null && floatAd.isLocked()) return;
        pagesSinceAd = 1;
        lastPagesSinceAd = 1;
        if (curChapter != null) {
            HashMap<Integer, ReadPage> map = curPageMap;
            if (map != null) {
                map.clear();
            }
            //清空计算广告的chapter信息缓存
            curChapter.setAdInserted(false);
        }
        if (prevChapter != null) {
            HashMap<Integer, ReadPage> map = prevPageMap;
            if (map != null) {
                map.clear();
            }
            prevChapter.setAdInserted(false);
        }
        if (nextChapter != null) {
            HashMap<Integer, ReadPage> map = nextPageMap;
            if (map != null) {
                map.clear();
            }
            nextChapter.setAdInserted(false);
        }
    }

    /**
     * 翻页方向上的下一页是广告页时，设置提示文本
     */
    private void updateFlipTip() {
        // The tip is reset first, so it persists only while the page in the current animation
        // direction is a float-ad page and the controller enables tips. txtEngine.drawPage paints
        // the text, and redraw shows it at once.
        flipTip = "";
        PageView view = pageView;
        if (view != null) {
            PageAnimation animation = view.pageAnimation;
            if (animation != null) {
                PageAnimation.Direction direction = animation.getDirection();
                if (direction == PageAnimation.Direction.PRE) {
                    ReadPage page = prevPageOf(curPages, curPageMap, curPage);
                    if (page != null && page.type == TYPE_AD) {
                        FloatAdController floatAd = floatAdController;
                        if (floatAd != null && floatAd.isTipEnabled()) {
                            flipTip = "\u4e3a\u66f4\u597d\u514d\u8d39\u9605\u8bfb\u4f53\u9a8c \u4e0a\u4e00\u9875\u5c06\u63d2\u5165\u5e7f\u544a";
                            pageView.redraw();
                        }
                    }
                } else if (direction == PageAnimation.Direction.NEXT) {
                    ReadPage page = nextPageOf(curPages, curPageMap, curPage);
                    if (page != null && page.type == TYPE_AD) {
                        FloatAdController floatAd = floatAdController;
                        if (floatAd != null && floatAd.isTipEnabled()) {
                            flipTip = "\u4e0b\u4e00\u9875\u5c06\u5c55\u793a\u5e7f\u544a";
                            pageView.redraw();
                        }
                    }
                }
            }
        }
    }

    /**
     * Serialised with openChapter and drawPage on this controller's monitor, so it cannot
     * interleave with a background pagination or draw. Lists are emptied in place before the
     * references are dropped, so any other holder of the same list objects sees them empty.
     * Exceptions are logged and swallowed.
     */
    public synchronized void release(boolean sameBook) {
        try {

            clearList(curPages);
            clearList(nextPages);
            clearList(prevPages);

            releaseAds(sameBook);
            //释放资源
            if (txtEngine != null) {
                txtEngine.release();
                txtEngine = null;
            }

            curChapter = null;
            prevChapter = null;
            nextChapter = null;
            curPages = null;
            nextPages = null;
            prevPages = null;
            prevPageMap = null;
            curPageMap = null;
            nextPageMap = null;

            curPage = null;
            this.pageView = null;
            this.adLayout = null;

            this.rootLayout = null;

            this.coverView = null;

            BookDetailView view = this.detailView;
            if (view != null) {
                view.release();
                this.detailView = null;
            }

            HashMap<Integer, View> map = pageViews;
            if (map != null) {
                map.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseAds(boolean sameBook) {
        // For the same book, the banner and float controllers are only reset and kept. Otherwise
        // every ad component is released and nulled, after which the methods that null-check them
        // do nothing. ProgressSync is reset in both cases.
        ProgressSync.reset();
        if (sameBook) {
            bannerAdController.resetForBook();
            floatAdController.resetForBook();
            return;
        }
        bannerAdController.release();
        if (floatAdController != null) {
            floatAdController.release();
            floatAdController = null;
        }
        if (screenAdController != null) {
            screenAdController.release();
            screenAdController = null;
        }
        if (chapterTailAd != null) {
            chapterTailAd.release();
            chapterTailAd = null;
        }
    }

    public void updateCopySelection(float x, float y) {
        // Copy-mode helpers pass pointer coordinates to txtEngine, which holds the selection
        // state. After release each does nothing or returns false, null or an empty string.
        if (txtEngine != null && curPage != null) {
            txtEngine.updateSelection(x, y, curPage);
        }
    }

    public boolean hitSelection(float x, float y) {
        if (txtEngine != null && curPage != null) {
            return txtEngine.hitSelection(x, y);
        }
        return false;
    }

    public boolean hitCopyHandle(float x, float y) {
        if (txtEngine != null) {
            return txtEngine.hitCopyHandle(x, y);
        }
        return false;
    }

    public boolean hitCopyText(float pointX, float pointY) {
        if (txtEngine != null && curPage != null) {
            return txtEngine.hitCopyText(pointX, pointY, curPage);
        }
        return false;
    }

    public ReadCopyCoordBean getCopyCoord() {
        if (txtEngine != null) {
            return txtEngine.getCopyCoord(curPage);
        }
        return null;
    }

    public String getCopyText() {
        if (txtEngine != null) {
            return txtEngine.getCopyText(curPage, curPages);
        }
        return "";
    }

    private int titleLineIndex() {
        // Returns the index of the first title line on curPage, or -1 if there is none; curPage
        // must be non-null.
        for (int i = 0; i < curPage.lines.size(); i++) {
            if (curPage.lines.get(i).isTitle()) {
                return i;
            }
        }
        return -1;
    }

    public void setScrollAdHidden(boolean hidden) {
        // Only hides; passing false leaves the scroll ad as it is.
        if (hidden) {
            hideScrollAd();
        }
    }

    public void refreshRecomView() {
        // Re-binds recommend content only while a recommend page is current, forcing the content
        // refresh flag to true.
        RecomView view = recomView;
        if (view != null) {
            ReadPage page = curPage;
            if (page != null && page.type == TYPE_RECOM) {
                TxtChapter chapter = curChapter;
                if (chapter != null) {
                    view.showRecommend(chapter.getBookId(), curChapter.getChapterId(), curPage.recomTop, curPage.recomBottom,
                            isAdFree(), isRewardChapter(), chapterAdsCfg, readEndRecomCfg, flipMode, true, chapterTailAd);
                }
            }
        }
    }

    public int getFlipDuration() {
        return flipDuration;
    }

    private boolean isNoAdMode() {
        // && binds tighter than ||, so a reward VIP counts even with the VIP switch off.
        return AppPrefs.isVipSwitchOn() && VipSession.getInstance().isVip()
                || RewardVipManager.getInstance().isRewardVip();
    }

    public static void setSuperUnlockCfg(SuperUnlockCfg cfg) {
        // Stored in the static field for every instance and persisted, so later controllers'
        // initConfig reads the same value.
        superUnlockCfg = cfg;
        AppPrefs.setSuperUnlockCfg(cfg);
    }

    private boolean isAdFree() {
        FloatAdController floatAd = floatAdController;
        // Differs from isNoAdMode by counting the float controller's reward-free state instead of
        // RewardVipManager's status.
        boolean rewardFree = floatAd != null ? floatAd.isRewardFree() : false;
        return AppPrefs.isVipSwitchOn() && VipSession.getInstance().isVip() || rewardFree;
    }

    public static SuperUnlockCfg getSuperUnlockCfg() {
        return superUnlockCfg;
    }

    public ChapterAdsCfg getChapterAdsCfg() {
        return chapterAdsCfg;
    }

    /**
     * 免费看：章节广告配置
     */
    private ChapterAdsCfg chapterAdsCfg;

    /**
     * 阅读结束后推荐配置
     */
    public ReadEndRecomCfg getReadEndRecomCfg() {
        return readEndRecomCfg;
    }

    public void setChapterAdsCfg(ChapterAdsCfg chapterAdsCfg) {
        // Persisted so the next controller's initConfig starts with it. Callbacks read the field
        // at call time and pick up the change at once.
        this.chapterAdsCfg = chapterAdsCfg;
        AppPrefs.setChapterAdsCfg(chapterAdsCfg);
    }

    public void setReadEndRecomCfg(ReadEndRecomCfg readEndRecomCfg) {
        this.readEndRecomCfg = readEndRecomCfg;
        RecomCfgStore.setReadEndRecomCfg(readEndRecomCfg);
    }

    public void setCoinVipCfg(CoinVipCfg coinVipCfg) {
        FloatAdController floatAd = floatAdController;
        if (floatAd != null) {
            floatAd.setCoinVipCfg(coinVipCfg);
        }
    }

    private void initConfig() {
        // lastChapterIndex starts at the shelf item's chapter, so an early cancelFlip sees no
        // chapter change. The chapter batch is created per book id.
        lastChapterIndex = bookItem.getChapterIndex();
        superUnlockCfg = AppPrefs.getSuperUnlockCfg();
        chapterAdsCfg = AppPrefs.getChapterAdsCfg();
        readEndRecomCfg = RecomCfgStore.getReadEndRecomCfg();
        chapterBatch = new ChapterBatch(bookItem.getBookId());
    }

    public void resetBanner() {
        BannerAdController banner = bannerAdController;
        if (banner == null) {
            return;
        }
        // Also zeroes the banner layout's slide offset that onPageMove sets.
        banner.reset();
        bannerAdController.getBannerLayout().setMoveX(0.0F);
    }

    public void skipAdPage() {
        ReadPage page = curPage;
        if (page != null && page.type == TYPE_AD) {
            turnNext(false);
        }
    }

    public void reportChapterRead(int chapterId) {
        // Adds 1 to the stored read-chapter count the first time a chapter id is seen while it
        // stays in the 100-entry cache.
        if (!reportedChapters.containsKey(chapterId)) {
            reportedChapters.put(chapterId, Boolean.TRUE);
            AppPrefs.addReadChapterCount(0, 1);
        }
    }

    private ChapterBatch chapterBatch;

    public void resetChapterBatch() {
        // A fresh batch for the same book; later chapter loads use it.
        chapterBatch = new ChapterBatch(bookItem.getBookId());
    }

    public void updateChapterBatch(int chapterId, int chapterCount) {
        chapterBatch.update(chapterId, chapterCount);
    }

    public void toggleBookMark() {
        // Deletes the mark covering the current page's offset range if there is one; otherwise
        // adds a mark, which needs more lines than lineStart. percent is in hundredths of a
        // percent: pageNo 3 of 20 text pages gives (3+1)*10000/20 = 2000. The host is told the
        // scroll animation finished after an add or delete.
        if (curPage == null) {
            ToastUtil.show(context, "书签未添加成功", 0);
            return;
        }
        if (bookMarkManager == null) {
            bookMarkManager = new BookMarkManager(context, bookItem.getBookId());
        }

        if (hasBookMark()) {
            bookMarkManager.deleteMark(context, bookItem.getChapterIndex(), curPage.offset, curPage.endOffset);
            ToastUtil.show(context, "书签已删除", 0);
        } else {
            ReadPage page = curPage;
            if (page != null) {
                List<ReadLine> lines = page.lines;
                if (lines != null && lines.size() > curPage.lineStart) {
                    int percent = curChapter.getTextPageCount() > 0
                            ? (int) ((float) ((curPage.pageNo + 1) * 10000) / curChapter.getTextPageCount()) : 0;
                    String chapterName = curChapter.getChapterName();
                    String text = pageText(0, curChapter.getTitle());
                    bookMarkManager.addMark(context, chapterName, text, bookItem.getChapterIndex(), percent,
                            curPage.offset, curPage.endOffset, curPage.lines.get(0).start);
                    ToastUtil.show(context, "书签已添加", 0);
                }
            }
        }

        readHost.onScrollAnimFinish();
    }

    public boolean hasBookMark() {
        // Cover and detail pages never count as bookmarked, and without a manager the answer is
        // false.
        BookMarkManager manager = bookMarkManager;
        if (manager != null) {
            BookShelfItem item = bookItem;
            if (item != null) {
                ReadPage page = curPage;
                if (page != null) {
                    int type = page.type;
                    if (type != TYPE_COVER && type != TYPE_DETAIL) {
                        return manager.hasMark(item.getChapterIndex(), curPage.offset, curPage.endOffset);
                    }
                }
            }
        }
        return false;
    }

    private String pageText(int index, String chapterTitle) {
        String text = curPage.lines.get(index).text;
        int nextIndex = index + 1;
        String nextText = nextIndex < curPage.lines.size() ? curPage.lines.get(nextIndex).text : "";
        //跳过与章节标题相同的行
        if (!TextUtils.equals(text, chapterTitle)) {
            if (TextUtils.equals(text + nextText, chapterTitle)) {
                index = nextIndex;
                text = "";
            }
        } else {
            text = "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        while (builder.length() < 50 && curPage.lines.size() - 1 > index) {
            index++;
            builder.append(curPage.lines.get(index).text);
        }
        return builder.toString();
    }

    /**
     * Returns true when curPage moved and false when the flip must not happen. At load state 2 it
     * moves to the next page or inserted ad, stepping over one ad that must be skipped. Otherwise
     * it crosses into the next chapter through loadNextChapter. At the end of the final chapter it
     * opens recommendations instead.
     */
    public boolean nextPage() {
        if (!canFlip()) {
            return false;
        }
        flipCancelled = false;
        if (speechState == 2) {
            speechState = 1;
        }
        // The last chapter keeps no next slot.
        if (curChapter.isLastChapter()) {
            nextChapter = null;
            nextPages = null;
        }

        if (isLastPageNoNext()) {
            readHost.goRecommend();
            return false;
        }
        if (isFirstPageNoNext()) {
            readHost.refreshChapterCount();
        }

        if (loadState == 2) {
            ReadPage page = nextPageOf(curPages, curPageMap, curPage);
            if (page != null) {
                // Words read are approximated by the offset distance to the next page: offsets
                // 1200 to 1650 add 450.
                addReadWords(page.offset - curPage.offset);
                //跳过需要跳过的广告页
                if (page.type == TYPE_AD && (floatAdController.shouldSkipAdPage() || page.skipped)) {
                    // Skipping an ad resets the counter and the chapter's ad flag, so a new ad can
                    // be placed from here.
                    pagesSinceAd = 0;
                    page.skipped = true;
                    curChapter.setAdInserted(false);

                    page = nextPageOf(curPages, curPageMap, page);
                }
                if (page != null) {
                    prevPage = curPage;
                    lastChapterIndex = bookItem.getChapterIndex();
                    curPage = page;
                    pageView.onFlip();
                    lastPagesSinceAd = pagesSinceAd;
                    // Landing on an ad zeroes the counter; otherwise it grows by one.
                    pagesSinceAd = curPage.type == TYPE_AD ? 0 : pagesSinceAd + 1;
                    recomView.onPageFlip(PageAnimation.Direction.NEXT, curPage.type);
                    ReadTimeTracker.getInstance().recordPageTurn(bookItem.getBookId(), curChapter.getChapterId(), false);
                    if (readHost != null) {
                        readHost.CheckReadAwardDlg();
                    }
                    return true;
                }
            }
            if (readHost != null) {
                readHost.CheckReadAwardDlg();
            }
        }

        if (!hasNextChapter()) {
            return false;
        }
        // The host may refuse a chapter crossing; then a toast is shown and no flip happens.
        if (!readHost.isCanFlipChapter(bookItem.getBookId(), nextChapterId(curChapter), bookItem.getFeeState())) {
            ToastUtil.show(context, "只有会员才可以离线看书", 0);
            return false;
        }
        prevPage = curPage;
        // The target chapter is counted even if the load below fails.
        countChapterRead(nextChapterId(curChapter));
        ChapterLoad result = loadNextChapter(false);
        if (result.success) {
            curPage = curPages.get(0);
            // Two non-text pages of the same type in a row across a chapter boundary (paying page
            // to paying page, for example) reopen the new chapter from offset 0 instead of
            // animating, and the flip reports false.
            if ((curPage.type != TYPE_TEXT) && (curPage.type == prevPage.type)) {
                openChapterAt(curChapter.getChapterId(), 0, 0, curChapter.getPayInfo(), false, false);
                return false;
            } else {
                if (curPage.type == TYPE_AD && (floatAdController.shouldSkipAdPage() || curPage.skipped)) {
                    pagesSinceAd = 0;
                    curPage.skipped = true;
                    curChapter.setAdInserted(false);
                    curPage = nextPageOf(curPages, curPageMap, curPage);
                }
                pageView.onFlip();
                reportChapterOpen(result.chapterId);
                lastPagesSinceAd = pagesSinceAd;
                pagesSinceAd = curPage.type == TYPE_AD ? 0 : pagesSinceAd + 1;
                recomView.onPageFlip(PageAnimation.Direction.NEXT, curPage.type);
                ReadTimeTracker.getInstance().recordPageTurn(bookItem.getBookId(), curChapter.getChapterId(), false);
                return true;
            }
        }
        return false;
    }

    /**
     * Mirror of nextPage going back. At state 2 it moves to the previous page or inserted ad;
     * otherwise it loads the previous chapter and lands on its last page. Here lastChapterIndex
     * comes from curChapter's id, whereas nextPage takes it from bookItem.
     */
    public boolean prevPage() {
        if (!canFlip()) {
            return false;
        }
        flipCancelled = false;
        if (speechState == 2) {
            speechState = 1;
        }

        if (loadState == 2) {
            ReadPage page = prevPageOf(curPages, curPageMap, curPage);
            if (page != null) {
                if (page.type == TYPE_AD && (floatAdController.shouldSkipAdPage() || page.skipped)) {
                    pagesSinceAd = 0;
                    page.skipped = true;
                    curChapter.setAdInserted(false);
                    page = prevPageOf(curPages, curPageMap, page);
                }
                if (page != null) {
                    prevPage = curPage;
                    lastChapterIndex = curChapter.getChapterId();
                    curPage = page;
                    pageView.onFlip();
                    lastPagesSinceAd = pagesSinceAd;
                    // Going back lowers the counter, which can then turn negative. onPageSettled
                    // resets ad pages below -1, and insertAdPage waits while the counter is
                    // negative.
                    pagesSinceAd = curPage.type == TYPE_AD ? 0 : pagesSinceAd - 1;
                    recomView.onPageFlip(PageAnimation.Direction.PRE, curPage.type);
                    ReadTimeTracker.getInstance().recordPageTurn(bookItem.getBookId(), curChapter.getChapterId(), true);
                    return true;
                }
            }
        }
        if (!hasPrevChapter(curChapter)) {
            ToastUtil.show(context, "已到第一页", 0);
            return false;
        }

        if (!readHost.isCanFlipChapter(bookItem.getBookId(), curChapter.getPrevChapterId(), bookItem.getFeeState())) {
            ToastUtil.show(context, "只有会员才可以离线看书", 0);
            return false;
        }

        prevPage = curPage;
        ChapterLoad result = loadPrevChapter(false, true, false, false);
        if (result.success) {
            curPage = lastPage(curPages, curPageMap);
            if (curPage == null) {
                return false;
            }
            if (curPage.type != TYPE_TEXT && (curPage.type == prevPage.type)) {
                openChapterAt(curChapter.getChapterId(), 0, 0, curChapter.getPayInfo(), false, false);
                return false;
            } else {
                if (curPage.type == TYPE_AD && (floatAdController.shouldSkipAdPage() || curPage.skipped)) {
                    pagesSinceAd = 0;
                    curPage.skipped = true;
                    curChapter.setAdInserted(false);
                    curPage = prevPageOf(curPages, curPageMap, curPage);
                }
                pageView.onFlip();
                reportChapterOpen(result.chapterId);
                lastPagesSinceAd = pagesSinceAd;
                pagesSinceAd = curPage.type == TYPE_AD ? 0 : pagesSinceAd - 1;
                recomView.onPageFlip(PageAnimation.Direction.PRE, curPage.type);
                ReadTimeTracker.getInstance().recordPageTurn(bookItem.getBookId(), curChapter.getChapterId(), true);
                return true;
            }
        }
        return false;
    }

    private ReadPage prevPageOf(List<ReadPage> pages, HashMap<Integer, ReadPage> pageMap, ReadPage page) {
        // For a list page it returns page index-1, or the ad inserted after it. For a float ad it
        // returns the list page at the ad's own index, the page the ad follows; for a read-body ad
        // it returns pages[readAdIndex]. Example: from pages[6] back goes to the ad keyed at 5,
        // and from that ad to pages[5]. It returns null when no earlier page exists in this list.
        if (page == null || pages == null) {
            return null;
        }

        if (page.type != TYPE_AD && page.type != TYPE_READ_AD) {
            int pageIndex = page.index - 1;
            if (pageIndex >= 0 && pageIndex < pages.size()) {
                ReadPage prev = pages.get(pageIndex);
                ReadPage adPage = pageMap.get(prev.index);
                if (adPage != null) {
                    return adPage;
                }
                return prev;
            }
            return null;
        } else {
            int pageIndex = page.type == TYPE_AD ? page.index : readAdIndex;
            if (pageIndex >= 0 && pageIndex < pages.size()) {
                return pages.get(pageIndex);
            }
        }

        return null;
    }


    private ReadPage nextPageOf(List<ReadPage> pages, HashMap<Integer, ReadPage> pageMap, ReadPage page) {
        // A pending read-body ad wins from any page. Otherwise any page other than a float ad
        // first yields the ad keyed at its own index. Then come index+1 for list pages and float
        // ads, and readAdIndex+1 for a read-body ad. It returns null past the end of this list.
        if (page == null || pages == null) {
            return null;
        }
        if (pendingReadAdPage != null) {
            return pendingReadAdPage;
        }
        if (page.type != TYPE_AD) {    //获取插入的广告页
            ReadPage adPage = pageMap.get(page.index);
            if (adPage != null) {
                return adPage;
            }
        }
        int pageIndex = page.type != TYPE_READ_AD ? page.index + 1 : readAdIndex + 1;
        if (pageIndex >= 0 && pageIndex < pages.size()) {
            return pages.get(pageIndex);
        }
        return null;
    }

    /**
     * 获取当前页面的上一页
     */
    private PageInfo prevPageInfo() {
        // Falls back to the last page (or trailing ad) of the loaded previous chapter when the
        // current chapter has no earlier page, so pre-rendering can cross a chapter boundary. An
        // ad that must be skipped is marked skipped and stepped over once, within the list it came
        // from.
        ReadPage page = prevPageOf(curPages, curPageMap, curPage);
        TxtChapter chapter = curChapter;
        List<ReadPage> pages = curPages;
        HashMap<Integer, ReadPage> pageMap = curPageMap;
        if (page == null) {
            if (prevPages != null && prevPages.size() > 0) {
                page = lastPage(prevPages, prevPageMap);
                chapter = prevChapter;
                pages = prevPages;
                pageMap = prevPageMap;
            }
        }

        if (page != null && page.type == TYPE_AD && (floatAdController.shouldSkipAdPage() || page.skipped)) {
            page.skipped = true;
            page = prevPageOf(pages, pageMap, page);
        }

        return new PageInfo(page, chapter);
    }

    /**
     * 获取下一页
     */
    private PageInfo nextPageInfo() {
        // Falls back to page 0 of the preloaded next chapter. An ad that must be skipped is marked
        // and stepped over once, within that page's own list and map.
        ReadPage page = nextPageOf(curPages, curPageMap, curPage);
        TxtChapter chapter = curChapter;
        List<ReadPage> pages = curPages;
        HashMap<Integer, ReadPage> pageMap = curPageMap;
        if (page == null) {
            if (nextPages != null && nextPages.size() > 0) {
                page = firstPage(nextPages);
                chapter = nextChapter;
                pages = nextPages;
                pageMap = nextPageMap;
            }
        }

        if (page != null && page.type == TYPE_AD && (floatAdController.shouldSkipAdPage() || page.skipped)) {
            page.skipped = true;
            page = nextPageOf(pages, pageMap, page);
        }

        return new PageInfo(page, chapter);
    }

    private ReadPage lastPage(List<ReadPage> pages, HashMap<Integer, ReadPage> pageMap) {
        // Returns the ad inserted after the final list page when there is one, since that ad ends
        // the chapter in reading order.
        if (pages != null && pages.size() > 0) {
            ReadPage page = pages.get(pages.size() - 1);
            ReadPage adPage = pageMap.get(page.index);
            if (adPage != null) {
                return adPage;
            }
            return page;
        }
        return null;
    }

    private ReadPage firstPage(List<ReadPage> pages) {
        if (pages != null && pages.size() > 0) {
            return pages.get(0);
        }
        return null;
    }

    public void updateBannerState() {
        TxtChapter chapter = curChapter;
        if (chapter == null) {
            return;
        }

        // chapterNo is the chapter id minus the book id, the same derivation canInsertAd uses;
        // book 1000 with chapter 1003 gives 3. Unlock counts only when the chapter is unlocked and
        // its unlock should be shown.
        boolean isReward = chapter.isRewardChapter();
        int bookId = curChapter.getBookId();
        int chapterNo = curChapter.getChapterId() - bookId;
        int chapterId = curChapter.getChapterId();
        boolean inUnlock = UnlockManager.getInstance().isChapterUnlocked(bookItem.getBookId(), chapterId) && UnlockManager.getInstance().shouldShowUnlock(chapterId);
        bannerAdController.updateState(isReward, chapterNo, chapterAdsCfg, inUnlock, bookId);
    }

    /**
     * 是否在没有下一章时位于本章第一页
     */
    private boolean isFirstPageNoNext() {
        // Checked only by nextPage, where true asks the host to refresh the chapter count.
        // Float-ad pages never qualify.
        boolean hasNext = hasNextChapter();
        if (hasNext) {
            return false;
        }
        if (curPage == null || curPages == null || curPage.type == TYPE_AD) {
            return false;
        }
        if (curPage.index != 0) {
            return false;
        }
        return true;
    }

    /**
     * 是否位于本章第一页
     */
    private boolean isFirstPage() {
        // Used by cancelFlip to detect a forward flip that crossed into a new chapter; float-ad
        // pages never qualify.
        if (curPage == null || curPages == null || curPage.type == TYPE_AD) {
            return false;
        }
        if (curPage.index != 0) {
            return false;
        }
        return true;
    }

    /**
     * 是否在没有下一章时位于本章最后一页
     */
    public boolean isLastPageNoNext() {
        // A non-skipped ad keyed at the final index becomes the real last page, so the text page
        // before it is not last. Example: with 10 pages and an ad keyed at 9, this is false on
        // page 9 and true on the ad.
        boolean hasNext = hasNextChapter();
        if (hasNext || curPage == null || curPages == null) {
            return false;
        }
        boolean isLast = curPage.index == curPages.size() - 1;
        if (curPage.type == TYPE_AD) {
            return isLast && !curPage.skipped;
        }
        ReadPage adPage = curPageMap.get(curPage.index);
        if (adPage != null && !adPage.skipped) {
            return false;
        }
        return isLast;
    }

    public boolean isLastPage() {
        // Same rule as isLastPageNoNext without the no-next-chapter condition; cancelFlip uses it.
        if (curPage == null || curPages == null) {
            return false;
        }
        if (curPage.index != curPages.size() - 1) {
            return false;
        }
        if (curPage.type == TYPE_AD) {
            return !curPage.skipped;
        }

        ReadPage page = curPageMap.get(curPage.index);
        if (page != null && !page.skipped) {
            return false;
        }
        return true;
    }

    public ChapterLoad loadNextChapter(boolean isBg) {
        // Moves the current chapter into the previous slot and makes the next one current.
        // Preloaded pages are reused when present; otherwise the chapter loads synchronously. A
        // following-chapter preload starts afterwards. On refusal the next slot is cleared and
        // failure is returned. When preloaded pages are reused, curPage is left unchanged for the
        // caller to set.
        int newChapterId = nextChapterId(curChapter);
        TxtChapter next = nextChapter;
        // && binds tighter than ||, so the move is allowed when the loaded next chapter is flagged
        // last, or when the subclass reports the id available.
        if (next != null && next.isLastChapter() || isChapterAvailable(newChapterId)) {
            lastChapterIndex = bookItem.getChapterIndex();
            bookItem.setChapterIndex(newChapterId);

            prevPages = curPages;
            prevChapter = curChapter;
            prevPageMap = curPageMap;
            if (nextPages != null) {
                curPages = nextPages;
                curChapter = nextChapter;
                curPageMap = nextPageMap;
                // An empty preloaded list gets a blank placeholder page and state 4, so page
                // lookups still find index 0.
                if (curPages.isEmpty()) {
                    loadState = 4;
                    ReadPage holder = new ReadPage();
                    holder.lines = new ArrayList<>(1);
                    curPages.add(holder);
                    curChapter.setPageListSize(curPages.size());
                } else {
                    loadState = 2;
                }
                nextPages = null;
                nextChapter = null;
                nextPageMap = new HashMap<>();
            } else {
                // A synchronous load replaces curPage with the opening page at offset 0; prevPage
                // keeps the old one.
                curPage = loadCurChapter(false, false, newChapterId, 0, null);
            }
            updateBannerState();
            if (curChapter != null && !curChapter.isLastChapter()) {
                preloadNextChapter(null);
            }
            return new ChapterLoad(curPages != null, newChapterId);
        }
        nextPages = null;
        nextChapter = null;
        nextPageMap = new HashMap<>();
        return new ChapterLoad(false, newChapterId);
    }

    public ChapterLoad loadPrevChapter(boolean isBg, boolean gotoEndPage, boolean isNeedSkipCover, boolean needCheckBannerState) {
        // Mirror of loadNextChapter. It reuses loaded previous pages or loads synchronously,
        // landing at the chapter end (offset -1) when gotoEndPage is set, and starts no preload.
        // The banner update runs now, or is deferred to onPageAnimationFinish through
        // pendingBannerCheck when needCheckBannerState is false.
        int newChapterId = curChapter.getPrevChapterId();
        TxtChapter prev = prevChapter;
        if (prev != null && prev.isLastChapter() || isChapterAvailable(newChapterId)) {
            lastChapterIndex = bookItem.getChapterIndex();
            bookItem.setChapterIndex(newChapterId);

            nextPages = curPages;
            nextChapter = curChapter;
            nextPageMap = curPageMap;
            if (prevPages != null) {
                curPages = prevPages;
                curChapter = prevChapter;
                curPageMap = prevPageMap;
                prevPages = null;
                prevChapter = null;
                prevPageMap = new HashMap<>();
            } else {
                curPage = loadCurChapter(isNeedSkipCover, false, newChapterId, gotoEndPage ? -1 : 0, null);
            }
            pendingBannerCheck = !needCheckBannerState;
            if (needCheckBannerState) {
                updateBannerState();
            }
            return new ChapterLoad(curPages != null, newChapterId);
        }
        prevPages = null;
        prevChapter = null;
        prevPageMap = new HashMap<>();
        return new ChapterLoad(false, newChapterId);
    }

    public void reopenPayChapter() {
        // Offset -1 asks loadCurChapter for the chapter end, as loadPrevChapter does for
        // gotoEndPage.
        int offset = jumpToEnd ? -1 : 0;
        jumpSource = 6;
        openChapterAt(jumpChapterId, offset, 0, null, false, false);
    }

    public void reloadPayChapter() {
        // Acts only while a paying page is shown, reopening jumpChapterId at offset 0.
        ReadPage page = curPage;
        if (page != null && page.type == TYPE_PAYING) {
            openChapterAt(jumpChapterId, 0, 0, null, false, false);
        }
    }

    /**
     * 此时传入的chapterId 为上一章 或下一章
     */
    public abstract boolean isChapterAvailable(int chapterId);

    /**
     * 首次打开某章时累加阅读章数
     */
    public void countChapterRead(int chapterId) {
        // Adds 1 to the shelf item's read count once per chapter id while the id stays in
        // openedChapters.
        if (!openedChapters.containsKey(chapterId)) {
            openedChapters.put(chapterId, Boolean.TRUE);
            bookItem.setReadCount(bookItem.getReadCount() + 1);
        }
    }

    public int getNextChapterId() {
        return nextChapterId(curChapter);
    }

    public int nextChapterId(TxtChapter chapter) {
        // Uses the chapter's own next id when positive; otherwise it looks the chapter up in the
        // host's list and lets the chapter resolve the listed next id. It returns 0 for a null
        // chapter or a missing list entry.
        if (chapter == null) {
            return 0;
        }
        if (chapter.getNextChapterId() > 0) {
            return chapter.getNextChapterId();
        }
        ChapterInfo chapterInfo = readHost.getChapterInfoFromList(chapter.getBookId(), chapter.getChapterId());
        if (chapterInfo == null) {
            return 0;
        }
        return chapter.resolveNextChapterId(context, chapterInfo.getNextChapterId());
    }


    public void bringBarsToFront() {
        // Keeps the scroll-mode bars above any overlay that was just brought to the front.
        if (flipMode == FlipMode.SCROLL) {
            headerImage.bringToFront();
            tailImage.bringToFront();
        }
    }

    public boolean isAdPage() {
        ReadPage page = curPage;
        if (page != null) {
            int type = page.type;
            if (type == TYPE_AD || type == TYPE_READ_AD) {
                return true;
            }
        }
        return false;
    }

    public boolean isDetailPage() {
        ReadPage page = curPage;
        return page != null && page.type == TYPE_DETAIL;
    }

    public boolean isReadAdPage() {
        ReadPage page = curPage;
        return page != null && page.type == TYPE_READ_AD;
    }

    public void onPause() {
        // On pause, a paying page that shows an unlock prompt is reopened as a plain chapter jump.
        // A float-ad page is skipped at once for users who now count as ad-free. Bookmarks are
        // synced unless a reward ad is in progress.
        ReadPage page = curPage;
        if (page != null && page.type == TYPE_PAYING && page.unlockPage) {
            jumpChapter(curChapter.getChapterId(), false);
        }
        pauseAds();
        ReadPage current = curPage;
        if (current != null && current.type == TYPE_AD && (RewardVipManager.getInstance().isRewardVip()
                || AdReporter.isVipSwitchOn() && VipSession.getInstance().isVip())) {
            skipAdPage();
            resetRecom();
            hideScrollAd();
        }
        if (bookMarkManager != null) {
            FloatAdController floatAd = floatAdController;
            if (floatAd != null && !floatAd.isRewarding()) {
                bookMarkManager.syncMarks(context, bookItem.getBookId());
            }
        }
    }

    private void pauseAds() {
        bannerAdController.pause();
        FloatAdController floatAd = floatAdController;
        if (floatAd != null) {
            floatAd.pause();
        }
        ScreenAdController screenAd = screenAdController;
        if (screenAd != null) {
            screenAd.pause();
        }
    }

    public void onResume() {
        resumeAds();
    }

    /**
     * 上报仍在展示的广告，然后恢复各广告组件
     */
    private void resumeAds() {
        // Only ads of the component visible on the current page are reported: float ads (type 15)
        // on a float-ad page and banner ads (type 5) elsewhere. The list goes into adData as Gson
        // JSON. Every component is resumed afterwards.
        ReadPage page = curPage;
        if (page != null && page.type == TYPE_AD) {
            FloatAdController floatAd = floatAdController;
            if (floatAd != null) {
                List<AdReportData> list = floatAd.getShownAds();
                if (list.size() > 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("adType", "15");
                    map.put("adData", new Gson().toJson(list));
                    AdReporter.report("4-4-1", "show", 0, "", map);
                }
            }
        } else {
            BannerAdController banner = bannerAdController;
            if (banner != null) {
                List<AdReportData> list = banner.getShownAds();
                if (list.size() > 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("adType", "5");
                    map.put("adData", new Gson().toJson(list));
                    AdReporter.report("4-4-1", "show", 0, "", map);
                }
            }
        }
        BannerAdController banner = bannerAdController;
        if (banner != null) {
            banner.resume();
        }
        FloatAdController floatAd = floatAdController;
        if (floatAd != null) {
            floatAd.resume();
        }
        ScreenAdController screenAd = screenAdController;
        if (screenAd != null) {
            screenAd.resume();
        }
    }

    private void repaginate() {
        // Re-paginates all loaded chapters after a size or layout change. Neighbours start from
        // offset 0 with pay and recommend pages reapplied; the current chapter goes through
        // loadCurChapter at the current page's offset, so the reader stays on the same text. All
        // inserted ad pages are dropped because their indexes no longer match. curPage must be
        // non-null whenever curChapter is.
        if (prevChapter != null) {
            prevPages = txtEngine.paginate(prevChapter, 0).pages;
            prevChapter.setAdInserted(false);
            prevPageMap = new HashMap<>();
            applyPayPage(prevChapter, prevPages, false);
            applyRecomPage(prevChapter, prevPages);
            List<ReadPage> pages = prevPages;
            if (pages != null) {
                prevChapter.setPageListSize(pages.size());
            }
        }
        if (nextChapter != null) {
            nextPages = txtEngine.paginate(nextChapter, 0).pages;
            nextChapter.setAdInserted(false);
            nextPageMap = new HashMap<>();
            applyPayPage(nextChapter, nextPages, false);
            applyRecomPage(nextChapter, nextPages);
            List<ReadPage> pages = nextPages;
            if (pages != null) {
                nextChapter.setPageListSize(pages.size());
            }
        }
        pagesSinceAd = 1;
        lastPagesSinceAd = 1;
        PageView view = pageView;
        if (view != null) {
            view.clearPages();
        }
        TxtChapter chapter = curChapter;
        if (chapter != null) {
            chapter.setAdInserted(false);
            ReadPage page = curPage;
            // On a text page isNeedSkipCover is true, so re-adding the cover or detail page does
            // not land the reader on it.
            curPage = loadCurChapter(page != null && page.type == TYPE_TEXT, false, curChapter.getChapterId(), curPage.offset, curChapter.getPayInfo());
        }
    }

    public int getFlipMode() {
        return flipMode;
    }

    public void openChapterAt(int chapterId, int displayOffset, int naturalOffset, DLChapterPayInfo payInfo, boolean isFirstOpen, boolean isSeekBar) {
        // Opens a chapter from scratch: all slots and ad counters are cleared, the chapter loads
        // synchronously and the next one is preloaded. A positive naturalOffset wins over
        // displayOffset and selects the page containing that text offset. On success the host is
        // told a page animation finished. The open is reported unless it is a paid open or the
        // plain first page of a first chapter without a cover. Progress is saved either way.
        curChapter = null;
        curPages = null;
        curPageMap = new HashMap<>();
        curPage = null;
        prevChapter = null;
        prevPages = null;
        prevPageMap = new HashMap<>();
        nextChapter = null;
        nextPages = null;
        nextPageMap = new HashMap<>();
        pagesSinceAd = 1;
        lastPagesSinceAd = 1;
        if (pageView != null) {
            pageView.clearPages();
            pageView.resetAnimation();
        }

        if (naturalOffset > 0) {
            displayOffset = 0;
        }

        countChapterRead(chapterId);

        ChapterLoad result = openChapterPages(isSeekBar, isFirstOpen, chapterId, displayOffset, naturalOffset, payInfo);
        if (result.success) {
            if (!opened) {
                opened = true;
            }
            prevPage = curPage;
            lastChapterIndex = chapterId;
            bookItem.setChapterIndex(chapterId);

            pageView.refresh();
            // the page a chapter opens on starts as a turned page does: the reader counts it
            if (readHost != null) {
                readHost.onPageAnimationFinish();
            }

            if (payInfo == null && (!curChapter.isFirstChapter() || useCoverPage || displayOffset != 0)) {
                reportChapterOpen(result.chapterId);
            }
        }

        saveProgress();
    }

    public boolean jumpToChapter(int chapterId, int displayOffset) {
        // Fails with a toast only when the chapter is unavailable and the device is offline. Page
        // mode is forced to 1 and copy mode is closed before opening.
        if (!isChapterAvailable(chapterId) && !Util.Network.isConnected()) {
            ToastUtil.show(context, "网络异常，请检查网络", 0);
            return false;
        }
        if (speechState == 2) {
            speechState = 1;
        }
        if (ReadModeState.INSTANCE.getPageMode() != 1) {
            ReadModeState.INSTANCE.setPageMode(1);
            if (readHost != null) {
                readHost.closeCopyMode();
            }
        }
        openChapterAt(chapterId, displayOffset, 0, null, false, false);
        return true;
    }

    public boolean jumpChapter(int chapterId, boolean isSeekBar) {
        // Like jumpToChapter, but always at offset 0. It resets the banner and passes isSeekBar,
        // which becomes openChapterPages' isNeedSkipCover.
        if (!isChapterAvailable(chapterId) && !Util.Network.isConnected()) {
            ToastUtil.show(context, "网络异常，请检查网络", 0);
            return false;
        }
        if (speechState == 2) {
            speechState = 1;
        }
        resetBanner();
        openChapterAt(chapterId, 0, 0, null, false, isSeekBar);
        return true;
    }

    public void preloadNextChapter(DLChapterPayInfo payInfo) {
        // Loads and paginates the next chapter on a background executor and installs it into the
        // next slot on the UI thread. A given payInfo selects that chapter id directly; without
        // one, the next id must exist and be available. Nothing happens when the next slot is
        // already filled.
        int newId;
        if (payInfo == null) {
            TxtChapter chapter = curChapter;
            if (chapter == null) {
                return;
            }
            newId = nextChapterId(chapter);
            if (!hasNextChapter() || !isChapterAvailable(newId)) {
                return;
            }
        } else {
            newId = payInfo.getChapterId();
        }
        if (nextPages != null) {
            return;
        }
        int chapterId = newId;
        // Records which chapter asked for the preload; onLoaded discards the result if the current
        // chapter changed meanwhile, so a stale chapter never fills the next slot.
        int ownerId = curChapter != null ? curChapter.getChapterId() : 0;
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {

            private void onLoaded(OpenResult result) {
                TxtChapter owner = curChapter;
                if ((owner != null ? owner.getChapterId() : 0) != ownerId) {
                    return;
                }
                nextPages = result.pages;
                nextChapter = result.chapter;
                nextPageMap = new HashMap<>();
                // Pay and recommend pages are applied here on the UI thread, not in the background
                // task.
                if (nextPages != null) {
                    applyPayPage(nextChapter, nextPages, false);
                    applyRecomPage(nextChapter, nextPages);
                    nextChapter.setPageListSize(nextPages.size());
                } else if (nextChapter != null) {
                    nextChapter.setPageListSize(0);
                }
            }

            @Override
            public void run() {
                OpenResult result = openChapter(chapterId, 0, payInfo, false);
                TxtChapter chapter = result.chapter;
                // When the loaded chapter has no next id, the chapter is downloaded and reloaded.
                // The reloaded chapter replaces the result only if its load succeeds, while the
                // pages stay those of the first load.
                if (chapter != null && nextChapterId(chapter) == 0) {
                    ChapterApi.instance().downloadChapter(context, bookItem.getBookId(), "", chapterId, true, true);
                    TxtChapter next = new TxtChapter();
                    if (next.load(context, bookItem.getBookId(), chapterId, payInfo, superUnlockCfg, chapterBatch)) {
                        result.chapter = next;
                    }
                }
                YYHandler.getInstance().runOnUi(() -> onLoaded(result));
            }
        });
    }

    public ChapterLoad openChapterPages(boolean isNeedSkipCover, boolean isFirstOpen, int chapterId, int displayOffset, int naturalOffset, DLChapterPayInfo payInfo) {
        // With a positive naturalOffset the chapter loads at offset 0 and the page is then picked
        // by text offset through pageAtOffset. The banner state is refreshed after the preload is
        // started.
        curPage = loadCurChapter(isNeedSkipCover, isFirstOpen, chapterId, naturalOffset > 0 ? 0 : displayOffset, payInfo);
        if (curPages != null && naturalOffset > 0) {
            curPage = pageAtOffset(curPages, naturalOffset);
        }
        TxtChapter chapter = curChapter;
        if (chapter != null && !chapter.isLastChapter()) {
            preloadNextChapter(null);
        }

        updateBannerState();
        return new ChapterLoad(curPages != null, chapterId);
    }

    public ReadPage pageAtOffset(List<ReadPage> pageList, int naturalOffset) {
        // Finds the first text or recommend page whose range, from page.offset to the end of its
        // last line, contains naturalOffset, and falls back to index 0. Example: a page at offset
        // 800 whose last line starts at 1100 with 40 chars covers 800..1140, so 1120 selects it.
        // Both ends are inclusive, so a boundary offset matches the earlier page.
        List<ReadPage> canReadPages = new ArrayList<>();
        for (int i = 0; i < pageList.size(); i++) {
            ReadPage page = pageList.get(i);
            if (page.type == TYPE_TEXT || page.type == TYPE_RECOM) {
                canReadPages.add(page);
            }
        }
        int pageIndex = 0;
        for (int j = 0; j < canReadPages.size(); j++) {
            ReadPage page = canReadPages.get(j);
            if (page.lines != null && page.lines.size() > 0) {
                ReadLine lastLine = page.lines.get(page.lines.size() - 1);
                if (naturalOffset >= page.offset && naturalOffset <= (lastLine.start + lastLine.text.length())) {
                    pageIndex = page.index;
                    break;
                }
            }
        }
        return pageAt(pageIndex);
    }

    public void openBookMark(BookMarkItem item) {
        int displayOffset = item.getDisplayOffset();
        // isSeekBar true makes the open move past a cover or detail page.
        openChapterAt(item.getChapterIndex(), displayOffset, 0, null, false, true);
    }

    /**
     * 朗读进度回调，跟随朗读位置翻页
     */
    public void onSpeechProgress(int bookId, int chapterId, int naturalOffset, int endOffset, boolean isCloseSpeech) {
        //判断书籍是否一致
        if (bookId != bookItem.getBookId()) {
            return;
        }
        // The range and chapter are stored before any early return, so drawing picks up the
        // highlight even when the page does not move. In page mode 1, progress within the current
        // chapter moves curPage only while speechState is 2, which is set when the spoken page is
        // curPage. Progress in another chapter reopens that chapter at the spoken offset, again
        // only in state 2.
        speechStart = naturalOffset;
        speechEnd = endOffset;
        BannerAdController banner = bannerAdController;
        if (banner != null) {
            banner.reset();
        }
        speechChapterId = chapterId;
        if (curChapter == null) {
            return;
        }
        if (ReadModeState.INSTANCE.getPageMode() != 1) {
            if (pageView != null) {
                pageView.redraw();
            }
            return;
        }
        if (curChapter.getChapterId() == chapterId) {
            ReadPage newPage = pageAtOffset(curPages, naturalOffset);
            if (curPage != null && newPage != null) {
                if (curPage.index != newPage.index) {
                    if (SpeechService.useNetAudio) {
                        int pageCount = curChapter.getTextPageCount();
                        int index = curPage.index;
                        // With network audio, state 2 is also set when curPage's index equals the
                        // text page count and the spoken page is the one before it; for example
                        // count 10, curPage 10, spoken page 9.
                        if (pageCount == index && index == newPage.index + 1) {
                            speechState = 2;
                        }
                    }
                } else {
                    speechState = 2;
                }
                if (speechState == 2) {
                    curPage = newPage;
                    bookItem.setChapterIndex(chapterId);
                    bookItem.setDisplayOffset(curPage.offset);
                    if (isCloseSpeech) {
                        speechState = 1;
                    }
                    if (pageView != null) {
                        pageView.clearPages();
                        pageView.resetAnimation();
                        pageView.refresh();
                    }
                }
                if (isCloseSpeech) {
                    speechState = 1;
                }
            }
            return;
        }
        if (speechState != 2) {
            return;
        }
        if (isCloseSpeech) {
            speechState = 1;
        }
        try {
            // Dialogs are refreshed before a cross-chapter reopen; failures there are logged and
            // ignored.
            ReadDialogManager.getInstance().refreshDialogs((Activity) context, 50L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        openChapterAt(chapterId, 0, naturalOffset, null, false, false);
    }

    /**
     * 查询该页面的文本信息
     */
    public BiPageInfo getBiPageInfo() {
        // Describes the page after the current one for analytics. On the last page it hands over
        // to the next chapter's first text page, or reports -1 as next chapter when the book ends.
        // curPagePercent is the current offset over the content length in percent: 2500 of 10000
        // chars gives 25.
        BiPageInfo book = new BiPageInfo();
        if (curPage == null || curPages == null || curChapter == null) {
            return null;
        }
        int index = curPage.index;
        if (index == curPages.size() - 1) {
            if (hasNextChapter()) {
                return buildNextChapterBiInfo();
            }
            YYLog.logE("pushState", "BI上报 最后一章最后一页");
            BiPageInfo lastBook = new BiPageInfo();
            lastBook.setCurChapterId(String.valueOf(curChapter.getChapterId()));
            lastBook.setNextChapterId("-1");
            lastBook.setContent("");
            lastBook.setBookId(String.valueOf(bookItem.getBookId()));
            return lastBook;
        }
        if (index < curPages.size() - 1) {
            ReadPage page = curPages.get(index + 1);
            if (page != null && page.type != TYPE_TEXT && page.type != TYPE_RECOM) {
                // Exactly one non-text neighbour is skipped; if that runs past the list, the next
                // chapter's info is used instead.
                if (curPages.size() > index + 2) {
                    page = curPages.get(index + 2);
                } else {
                    return buildNextChapterBiInfo();
                }
            }
            if (page != null && !TextUtils.isEmpty(curChapter.getContent())) {
                book.setContent(pageSummary(page));
                book.setCurPagePercent(curPage.offset * 100 / curChapter.getContent().length());
            }
            if (curChapter != null) {
                book.setTitle(curChapter.getTitle());
                book.setCurChapterId(String.valueOf(curChapter.getChapterId()));
            }
            if (bookItem != null) {
                book.setBookId(String.valueOf(bookItem.getBookId()));
            }
            if (nextChapter != null) {
                book.setNextChapterId(String.valueOf(nextChapter.getChapterId()));
            }
            return book;
        }
        return null;
    }

    private BiPageInfo buildNextChapterBiInfo() {
        // Uses page 0 of the next chapter, or page 1 when page 0 is not text, and returns null
        // when neither is text. An empty info comes back when nothing is preloaded. curChapterId
        // stays the current chapter while title and next id come from the next chapter, and the
        // percent is fixed at 100.
        BiPageInfo book = new BiPageInfo();
        if (nextPages != null && nextPages.size() > 0) {
            ReadPage nextPage = nextPages.get(0);
            if (nextPage == null) {
                return null;
            }
            if (nextPage.type != TYPE_TEXT && nextPages.size() > 1) {
                nextPage = nextPages.get(1);
            }
            if (nextPage.type != TYPE_TEXT) {
                return null;
            }
            book.setContent(pageSummary(nextPage));
            book.setCurPagePercent(100);
            if (nextChapter != null) {
                book.setTitle(nextChapter.getTitle());
                book.setCurChapterId(String.valueOf(curChapter.getChapterId()));
            }
            if (bookItem != null) {
                book.setBookId(String.valueOf(bookItem.getBookId()));
            }
            if (nextChapter != null) {
                book.setNextChapterId(String.valueOf(nextChapter.getChapterId()));
            }
        }
        return book;
    }

    private String pageSummary(ReadPage page) {
        if (page == null) {
            return "";
        }
        // Builds up to about 50 chars. First the title line onward is taken, starting at
        // lineStart. If no title is found, it uses the text after the first full stop (。) of the
        // first line that has one, then whole lines. Whole lines are appended, so the result can
        // overshoot 50.
        int lineIndex = page.lineStart;

        StringBuilder sb = new StringBuilder();

        //标题
        boolean titleFound = false;
        while (sb.length() < 50 && page.lines.size() > lineIndex) {
            if (!titleFound && page.lines.get(lineIndex).isTitle()) {
                titleFound = true;
            }
            if (titleFound) {
                sb.append(page.lines.get(lineIndex).text);
            }
            lineIndex++;
        }


        //正文
        if (sb.length() == 0) {
            lineIndex = 0;
            boolean isAdd = false;
            while (sb.length() < 50 && page.lines.size() > lineIndex) {
                if (!isAdd) {
                    String text = page.lines.get(lineIndex).text;
                    if (!TextUtils.isEmpty(text) && text.contains("。")) {
                        sb.append(text.substring(text.indexOf("。") + 1));
                        isAdd = true;
                    }
                } else {
                    sb.append(page.lines.get(lineIndex).text);
                }
                lineIndex++;
            }
        }

        return sb.toString();
    }

    public int getChapterId() {
        return curChapter == null ? 0 : curChapter.getChapterId();
    }

    public float getChapterProgress() {
        // pageNo over the chapter's text page count, in percent: pageNo 4 of 20 gives 20.
        if (curPage == null || curChapter == null) {
            return 0f;
        }
        return curPage.pageNo * 100f / curChapter.getTextPageCount();
    }

    private synchronized OpenResult openChapter(int chapterId, int displayOffset, DLChapterPayInfo payInfo, boolean isCurrentChapter) {
        // openChapter, drawPage and release are serialised on this controller's monitor, which
        // covers the background preload as well as UI-thread loads. An empty result comes back
        // when the engine is released, the chapter is unavailable without pay info, or its load
        // fails.
        if (txtEngine == null) {
            return new OpenResult(null, null, 0);
        }

        if (!isChapterAvailable(chapterId) && payInfo == null) {
            return new OpenResult(null, null, 0);
        }

        TxtChapter chapter = new TxtChapter();
        if (!chapter.load(context, bookItem.getBookId(), chapterId, payInfo, superUnlockCfg, chapterBatch)) {
            return new OpenResult(null, null, 0);
        }

        if (chapter.getPayInfo() != null) {
            // Example: preloading paid chapters 7 then 8 leaves prevPayChapterId 8 and
            // payChapterId 7.
            if (isCurrentChapter) {
                payChapterId = chapter.getChapterId();
            } else {
                if (prevPayChapterId > 0) {
                    payChapterId = prevPayChapterId;
                }
                prevPayChapterId = chapter.getChapterId();
            }
        }

        PageResult result = txtEngine.paginate(chapter, displayOffset);
        return new OpenResult(chapter, result.pages, result.pageIndex);
    }

    private boolean addCoverPage(TxtChapter chapter, List<ReadPage> pageList) {
        // Inserts a cover page at index 0 of a first chapter and renumbers every page, so index
        // keeps equal to list position. It is refused for no-cover books, empty lists, or when a
        // cover is already first. The return value tells the caller whether to shift its page
        // index.
        if (chapter != null && BookTypes.isNoCoverBook(chapter.getBookId())) {
            return false;
        }
        if (hasPrevChapter(chapter)) {
            return false;
        }
        if (pageList != null && pageList.size() != 0) {
            if (pageList.get(0).type == TYPE_COVER) {
                return false;
            }
            ReadPage cover = new ReadPage();
            cover.type = TYPE_COVER;
            cover.offset = pageList.get(0).offset;
            pageList.add(0, cover);
            for (int i = 0; i < pageList.size(); i++) {
                pageList.get(i).index = i;
            }
            return true;
        }
        return false;
    }

    private boolean addDetailPage(TxtChapter chapter, List<ReadPage> pageList) {
        // Same as addCoverPage with a detail page; loadCurChapter uses one or the other according
        // to useCoverPage.
        if (chapter != null && BookTypes.isNoCoverBook(chapter.getBookId())) {
            return false;
        }
        if (hasPrevChapter(chapter)) {
            return false;
        }
        if (pageList != null && pageList.size() != 0) {
            if (pageList.get(0).type == TYPE_DETAIL) {
                return false;
            }
            ReadPage detail = new ReadPage();
            detail.type = TYPE_DETAIL;
            detail.offset = pageList.get(0).offset;
            pageList.add(0, detail);
            for (int i = 0; i < pageList.size(); i++) {
                pageList.get(i).index = i;
            }
            return true;
        }
        return false;
    }

    private ReadPage loadCurChapter(boolean isNeedSkipCover, boolean isFirstOpen, int chapterId, int displayOffset, DLChapterPayInfo payInfo) {
        // Loads chapterId into the current slot and returns the page to show, or null when nothing
        // loaded. It sets loadState, applies pay and recommend pages, adds a cover or detail page,
        // and clamps the paginated index into range. It may return a synthetic read-body ad page
        // instead of a list page. Neighbour slots are left untouched.
        boolean keepReadAd;
        // A read-body ad on screen survives a reload of the same chapter, as repaginate does.
        // Loading a different chapter drops any queued one.
        if (curChapter != null) {
            if (curChapter.getChapterId() == chapterId) {
                keepReadAd = curPage != null && curPage.type == TYPE_READ_AD;
            } else {
                pendingReadAdPage = null;
                keepReadAd = false;
            }
        } else {
            pendingReadAdPage = null;
            keepReadAd = false;
        }

        OpenResult result = null;
        try {
            result = openChapter(chapterId, displayOffset, payInfo, true);

            curChapter = result.chapter;
            curPages = result.pages;
            curPageMap = new HashMap<>();

            if (curPages != null) {
                if (curPages.isEmpty()) {
                    loadState = 4;
                    ReadPage holder = new ReadPage();
                    holder.lines = new ArrayList<>(1);
                    curPages.add(holder);
                } else {
                    loadState = 2;
                }

                applyPayPage(curChapter, curPages, false);
                applyRecomPage(curChapter, curPages);
                curChapter.setPageListSize(curPages.size());
            } else {
                loadState = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            curPages = null;
            loadState = 3;
        }

        if (result != null && curPages != null && curPages.size() > 0) {
            int pageIndex = result.pageIndex;
            // Clamp into range: with 5 pages, 7 becomes 4 and -2 becomes 0.
            pageIndex = pageIndex >= curPages.size() ? curPages.size() - 1 : pageIndex;
            pageIndex = pageIndex < 0 ? 0 : pageIndex;
            if (!autoOpenBook) {
                boolean firstPageAdded = useCoverPage ? addCoverPage(curChapter, curPages) : addDetailPage(curChapter, curPages);
                // An added first page shifts every text page by one. Index 0 stays put, so an
                // opening at the start lands on the new cover or detail page. Example: a paginated
                // index of 3 becomes 4.
                if (firstPageAdded && pageIndex > 0) {
                    pageIndex = pageIndex + 1;
                }
            }

            // Index 1 is the first page after the inserted cover or detail page.
            if (isNeedSkipCover && (curPages.get(pageIndex).type == TYPE_COVER || curPages.get(pageIndex).type == TYPE_DETAIL)) {
                pageIndex = 1;
            }

            if (keepReadAd) {
                ReadPage readADPage = new ReadPage();
                readADPage.type = TYPE_READ_AD;
                // The ad is recreated at readAdIndex when that index is positive and in range;
                // otherwise it goes at page 0.
                if (readAdIndex > 0 && readAdIndex < curPages.size()) {
                    readADPage.index = readAdIndex;
                    readADPage.offset = curPages.get(readAdIndex).offset;
                } else {
                    readADPage.index = 0;
                    readADPage.offset = curPages.get(0).offset;
                }
                return readADPage;
            }

            boolean isCover = curPages.get(pageIndex).type == TYPE_COVER || curPages.get(pageIndex).type == TYPE_DETAIL;
            int readAdMode = readAdMode(curChapter, curPages, autoOpenBook, isCover);
            if (readAdMode == 1) {  //阅读体广告作为当前页
                ReadPage readADPage = new ReadPage();
                readADPage.type = TYPE_READ_AD;
                readADPage.index = pageIndex;
                readADPage.offset = curPages.get(pageIndex).offset;
                // The ad sits in front of the target page: leaving it backward reaches pageIndex-1
                // and forward reaches pageIndex.
                readAdIndex = pageIndex - 1;
                return readADPage;
            }
            if (readAdMode == 2) {  //阅读体广告放在封面页之后
                ReadPage readADPage = new ReadPage();
                // Mode 2 only queues the ad; the cover or detail page is returned, and nextPageOf
                // yields the queued ad on the next forward flip.
                pendingReadAdPage = readADPage;
                readADPage.type = TYPE_READ_AD;
                readADPage.index = 0;
                readADPage.offset = curPages.get(0).offset;
                readAdIndex = 0;
            }
            return curPages.get(pageIndex);
        }
        return null;
    }

    /**
     * 开书时阅读体广告的展示方式：0 不展示，1 作为当前页，2 放在封面页之后
     */
    private int readAdMode(TxtChapter chapter, List<ReadPage> pageList, boolean autoOpenBook, boolean currPosIsBookCover) {
        // The first call that reaches a decision sets readAdChecked, so every later call returns
        // 0. Mode 2 applies when a first chapter opens on its cover or detail page and
        // autoOpenBook is false; otherwise the ad becomes the current page.
        if (chapter != null && pageList != null && !pageList.isEmpty()) {
            ScreenAdController screenAd = screenAdController;
            if (screenAd != null && !readAdDisabled) {
                if (readAdChecked) {
                    return 0;
                }
                if (!screenAd.isEnabled()) {
                    readAdChecked = true;
                    return 0;
                }
                if (firstReadAdCheck) {
                    firstReadAdCheck = false;
                    if (!screenAdController.isFirstEnabled()) {
                        readAdChecked = true;
                        return 0;
                    }
                }
                readAdChecked = true;
                if (!hasPrevChapter(chapter) && !autoOpenBook && currPosIsBookCover) {
                    return 2;
                }
                return 1;
            }
        }
        readAdChecked = true;
        return 0;
    }

    /**
     * 按计算的间隔在当前章或下一章插入广告页
     */
    private void insertAdPage() {
        // Skipped in scroll mode, during auto-read, with a negative counter, and, unless the float
        // ad is forced, for ad-free users and before floatAdDelayUntil.
        if (flipMode == FlipMode.SCROLL) {
            return;
        }
        if (isAutoRead()) {
            return;
        }
        if (pagesSinceAd < 0) {
            return;
        }
        if (isAdFree() && !isFloatAdForced()) {
            return;
        }
        if (System.currentTimeMillis() < floatAdDelayUntil && !isFloatAdForced()) {
            return;
        }
        int interval = floatAdController.getAdInterval();
        adPageInterval = interval;
        // Ad position is the interval minus pages already read, or interval-1 once the ad is due.
        // Example: interval 5 and pagesSinceAd 2 on page 10 key the ad at 13, after page 13. With
        // pagesSinceAd 6, remaining is -1, so the ad is keyed at 14.
        int remaining = interval - pagesSinceAd;
        int step = remaining <= 0 ? interval - 1 : remaining;
        int adIndex = curPage.index + step;
        if (curPages != null && adIndex < curPages.size()) {
            if (canInsertAd(curChapter)) {
                ReadPage adPage = new ReadPage();
                adPage.type = TYPE_AD;
                adPage.index = adIndex;
                adPage.offset = curPages.get(adIndex).offset;
                curPageMap.put(adIndex, adPage);
                curChapter.setAdInserted(true);
                lastAdPageIndex = adIndex;
                ReadPage lastPage = curPages.get(curPages.size() - 1);
                // In simulation mode, a recommend last page with an ad keyed at it or at the page
                // before reverts to plain text.
                if (flipMode == FlipMode.SIMULATION && lastPage.type == TYPE_RECOM) {
                    int beforeLast = curPages.size() - 2;
                    if (curPageMap.get(lastPage.index) != null || curPageMap.get(beforeLast) != null) {
                        lastPage.type = TYPE_TEXT;
                    }
                }
            }
        } else {
            // Past the current chapter the ad goes into the next chapter at adIndex minus the
            // current size, and only at least one interval after the last ad here. Example: 20
            // pages and adIndex 22 give next-chapter index 2.
            List<ReadPage> pages = nextPages;
            if (pages != null && pages.size() > 0 && canInsertAd(nextChapter) && adIndex - lastAdPageIndex >= adPageInterval) {
                int nextIndex = adIndex - curPages.size();
                if (nextIndex >= 0 && nextIndex < nextPages.size()) {
                    ReadPage adPage = new ReadPage();
                    adPage.type = TYPE_AD;
                    adPage.index = nextIndex;
                    adPage.offset = nextPages.get(nextIndex).offset;
                    nextPageMap.put(nextIndex, adPage);
                    nextChapter.setAdInserted(true);
                }
            }
        }
        // After the first run, canInsertAd starts applying the float controller's chapter block.
        firstAdCheck = false;
    }

    private boolean canInsertAd(TxtChapter chapter) {
        // Refused for null or no-ad chapters, for chapters the float controller blocks (after the
        // first check and unless forced), and for paid chapters. Also refused when the chapter is
        // unlocked and its unlock should be shown.
        if (chapter == null) {
            return false;
        }
        if (chapter.isNoAd()) {
            return false;
        }
        if (!firstAdCheck) {
            int chapterNo = chapter.getChapterId() - bookItem.getBookId();
            if (!isFloatAdForced() && floatAdController.isChapterAdBlocked(chapter.isRewardChapter(), chapterNo, chapterAdsCfg)) {
                return false;
            }
        }
        if (chapter.getPayInfo() != null) {
            return false;
        }
        return !UnlockManager.getInstance().isChapterUnlocked(bookItem.getBookId(), chapter.getChapterId())
                || !UnlockManager.getInstance().shouldShowUnlock(chapter.getChapterId());
    }

    public void addReadWords(int words) {
        // Zero is ignored. Words accumulate on the ReadActivity counter that saveReadState
        // persists, and nothing is counted outside a ReadActivity.
        if (words == 0) {
            return;
        }
        ReadActivity activity = null;
        Context ctx = context;
        if (ctx instanceof ReadActivity) {
            activity = (ReadActivity) ctx;
        }
        if (activity == null) {
            return;
        }
        activity.mBookReadWords += words;
    }

    public void setBatteryLevel(int level) {
        txtEngine.setBatteryLevel(level);
    }

    public void drawCurrentPage(PageFrame bitmapView, boolean force) {
        // Draws curPage into the frame at the ring cursor, then pre-renders the previous and next
        // pages into the neighbouring frames on a background executor. One version stamps all
        // three frames so shouldUpdate can skip frames already current; force redraws them anyway.
        int version = drawVersion.getAndIncrement();
        bitmapView.setFlipVersion(version);
        int bitmapRingCursor = pageView.getBitmapRingCursor();
        pageSettled = false;
        ReadPage page = curPage;
        if (page == null) {
            // A blank text page becomes curPage, so later calls see a page instead of null.
            ReadPage blank = new ReadPage();
            curPage = blank;
            blank.type = TYPE_TEXT;
            drawPage(new PageInfo(blank, curChapter), bitmapView, bitmapRingCursor, true, false, false);
            return;
        }
        if (firstPageType == 0) {
            firstPageType = page.type;
        }
        if (page.type == TYPE_PAYING) {
            jumpChapterId = curChapter.getChapterId();
        }
        boolean isAdVip;
        if (curPage.type == TYPE_RECOM) {
            isAdVip = isAdFree();
        } else {
            isAdVip = false;
        }
        // Scroll mode draws only the current page and skips neighbour pre-rendering.
        if (flipMode == FlipMode.SCROLL) {
            drawPage(new PageInfo(curPage, curChapter), bitmapView, bitmapRingCursor, true, isAdVip, true);
            return;
        }
        translatePage(curPage.type, 0.0F, 0.0F);
        // A frame already holding this page id and type keeps its pixels; only a recommend page
        // re-binds its overlay.
        if (bitmapView.matches(bitmapRingCursor, curPage.pageId, curPage.type)) {
            if (curPage.type == TYPE_RECOM) {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmapView.getBitmap());
                recomView.findViewById(com.evveza.fast.R.id.iv_recommend_bg).setBackground(drawable);
                recomView.showRecommend(curChapter.getBookId(), curChapter.getChapterId(), curPage.recomTop, curPage.recomBottom,
                        isAdVip, isRewardChapter(), chapterAdsCfg, readEndRecomCfg, flipMode, true, chapterTailAd);
            }
        } else {
            drawPage(new PageInfo(curPage, curChapter), bitmapView, bitmapRingCursor, true, isAdVip, false);
        }
        //预绘制相邻两页
        int prevCursor = bitmapRingCursor - 1;
        int nextCursor = bitmapRingCursor + 1;
        PageFrame prevBitmap = pageView.getBitmapView(prevCursor);
        PageFrame nextBitmap = pageView.getBitmapView(nextCursor);
        prevBitmap.setFlipVersion(version);
        nextBitmap.setFlipVersion(version);
        if (prevBitmap.shouldUpdate(prevCursor, force, version) || nextBitmap.shouldUpdate(nextCursor, force, version)) {
            // Neighbour pages are resolved here on the calling thread; the task only draws the
            // captured PageInfo objects.
            PageInfo prevInfo = prevPageInfo();
            PageInfo nextInfo = nextPageInfo();
            boolean adVip = isAdVip;
            DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
                @Override
                public void run() {
                    if (prevInfo.page != null && prevBitmap.shouldUpdate(prevCursor, force, version)) {
                        int type = prevInfo.page.type;
                        // Paying, cover and detail neighbours are left undrawn.
                        if (type != TYPE_PAYING && type != TYPE_COVER && type != TYPE_DETAIL) {
                            drawPage(prevInfo, prevBitmap, prevCursor, false, adVip, false);
                        }
                    }
                    if (nextInfo.page != null && nextBitmap.shouldUpdate(nextCursor, force, version)) {
                        int type = nextInfo.page.type;
                        if (type != TYPE_PAYING && type != TYPE_COVER && type != TYPE_DETAIL) {
                            drawPage(nextInfo, nextBitmap, nextCursor, false, adVip, false);
                        }
                    }
                }
            });
        }
    }

    public void drawPageOnly(PageFrame bitmapView) {
        // Same main draw as drawCurrentPage, but it always redraws and never pre-renders
        // neighbours.
        bitmapView.setFlipVersion(drawVersion.getAndIncrement());
        int bitmapRingCursor = pageView.getBitmapRingCursor();
        pageSettled = false;
        ReadPage page = curPage;
        if (page == null) {
            ReadPage blank = new ReadPage();
            curPage = blank;
            blank.type = TYPE_TEXT;
            drawPage(new PageInfo(blank, curChapter), bitmapView, bitmapRingCursor, true, false, false);
            return;
        }
        if (firstPageType == 0) {
            firstPageType = page.type;
        }
        boolean isAdVip = page.type == TYPE_RECOM ? isAdFree() : false;
        translatePage(curPage.type, 0.0F, 0.0F);
        drawPage(new PageInfo(curPage, curChapter), bitmapView, bitmapRingCursor, true, isAdVip, false);
    }

    public synchronized void drawPage(PageInfo page, PageFrame bitmapView, int ringCursor, boolean invalidate, boolean isAdVip, boolean isRefreshBookCommend) {
        // Synchronized because it runs both on the calling thread and from the pre-render task.
        // Text, paying and recommend pages are drawn by txtEngine with the speech highlight. Ad
        // pages are painted by the float controller in the text colours, and cover and detail
        // pages by txtEngine. Exceptions are logged and swallowed.
        if (txtEngine == null) {
            return;
        }
        try {
            Bitmap bitmap = bitmapView.getBitmap();
            bitmapView.setCursor(ringCursor);
            bitmapView.setPage(page.page.pageId, page.page.type);
            bitmapView.setViewDrawn(false);
            Bitmap headerBitmap = null;
            switch (page.page.type) {
                case TYPE_TEXT:
                case TYPE_PAYING:
                case TYPE_RECOM: {
                    int pageCount = 0;
                    if (page.chapter != null) {
                        pageCount = page.chapter.getTextPageCount();
                    }
                    Bitmap bgBitmap;
                    Bitmap topBitmap;
                    Bitmap tailBitmap;
                    // Scroll mode draws into PageView's shared background, header and tail bitmaps
                    // instead of the frame's bitmap, and then shows the bars in the image views.
                    if (flipMode == FlipMode.SCROLL) {
                        bgBitmap = pageView.getBgBitmap().getBitmap();
                        topBitmap = pageView.getHeaderBitmap().getBitmap();
                        tailBitmap = pageView.getTailBitmap().getBitmap();
                    } else {
                        tailBitmap = null;
                        topBitmap = null;
                        bgBitmap = bitmap;
                    }

                    txtEngine.drawPage(page.page, page.chapter, loadState, pageCount, flipMode, bgBitmap, topBitmap, tailBitmap, false, isAdVip, flipTip);
                    txtEngine.drawSpeech(page.page, page.chapter, loadState, pageCount, flipMode, bitmapView, speechState, speechStart, speechEnd, speechChapterId);
                    int pageType = page.page.type;
                    // The drawn bitmap becomes the overlay's background, so paying and recommend
                    // views sit on the rendered page.
                    if (pageType == TYPE_PAYING) {
                        BitmapDrawable bd = new BitmapDrawable(context.getResources(), bitmap);
                        View bg = payingView.findViewById(com.evveza.fast.R.id.paying_bg);
                        payingView.bindChapter(curChapter, readHost.getChapterList());
                        bg.setBackground(bd);
                    } else if (pageType == TYPE_RECOM && invalidate) {
                        BitmapDrawable bd = new BitmapDrawable(context.getResources(), bitmap);
                        recomView.findViewById(com.evveza.fast.R.id.iv_recommend_bg).setBackground(bd);
                        recomView.showRecommend(curChapter.getBookId(), curChapter.getChapterId(),
                                page.page.recomTop, page.page.recomBottom, isAdVip, isRewardChapter(),
                                chapterAdsCfg, readEndRecomCfg, flipMode, isRefreshBookCommend, chapterTailAd);
                    }

                    if (flipMode == FlipMode.SCROLL) {
                        headerImage.setImageBitmap(topBitmap);
                        tailImage.setImageBitmap(tailBitmap);
                    }
                    break;
                }
                case TYPE_AD:
                case TYPE_READ_AD:
                    floatAdController.drawAdPage(bitmap, txtEngine.getBgColor(), txtEngine.getTextColor());
                    break;
                case TYPE_COVER:
                case TYPE_DETAIL: {
                    int pageCount = page.chapter != null ? page.chapter.getTextPageCount() : 0;
                    Bitmap tailBitmap;
                    if (flipMode == FlipMode.SCROLL) {
                        bitmap = pageView.getBgBitmap().getBitmap();
                        headerBitmap = pageView.getHeaderBitmap().getBitmap();
                        tailBitmap = pageView.getTailBitmap().getBitmap();
                    } else {
                        tailBitmap = null;
                    }
                    txtEngine.drawPage(page.page, page.chapter, loadState, pageCount, flipMode, bitmap, headerBitmap, tailBitmap, false, isAdVip, flipTip);
                    if (flipMode == FlipMode.SCROLL) {
                        headerImage.setImageBitmap(headerBitmap);
                        tailImage.setImageBitmap(tailBitmap);
                    }
                    break;
                }
                default:
                    break;
            }

            if (invalidate) {
                pageView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean floatAdAllowsTouch() {
        // True when no float controller exists.
        FloatAdController floatAd = floatAdController;
        if (floatAd != null) {
            return floatAd.allowsTouch();
        }
        return true;
    }

    public boolean isFloatAdFullScreen() {
        FloatAdController floatAd = floatAdController;
        if (floatAd != null) {
            return floatAd.isFullScreen();
        }
        return false;
    }

    public boolean isRewardChapter() {
        TxtChapter chapter = curChapter;
        return chapter != null && chapter.isRewardChapter();
    }

    public boolean isAutoRead() {
        ReadHost host = readHost;
        if (host != null) {
            return host.isAutoRead();
        }
        return false;
    }

    public boolean isTextPage() {
        ReadPage page = curPage;
        return page != null && page.type == TYPE_TEXT;
    }

    public boolean isFirstChapterCover() {
        if (curPage != null) {
            TxtChapter chapter = curChapter;
            // True on a cover or detail page whose chapter id minus book id is 1.
            if (chapter != null && chapter.getChapterId() - curChapter.getBookId() == 1) {
                int type = curPage.type;
                if (type == TYPE_DETAIL || type == TYPE_COVER) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 点击返回时，当前为广告页则延后关闭
     */
    public void closeAdsOnBack() {
        // On a float-ad page the close waits; onPageAnimationFinish calls closePendingAd once a
        // non-ad page is reached.
        ReadPage page = curPage;
        if (page != null && page.type == TYPE_AD) {
            pendingAdClose = true;
        } else {
            resetRecom();
            hideScrollAd();
        }
    }

    public void closePendingAd() {
        if (!pendingAdClose) {
            return;
        }
        pendingAdClose = false;
        resetRecom();
        hideScrollAd();
    }

    public void resetRecom() {
        // Hides the banner, stops a recommend page's view, then shows the float ad, which also
        // rebuilds the pages.
        hideBanner();
        resetDanmuRecom();
        showFloatAd();
    }

    public void hideScrollAd() {
        // Unlike showScrollAd, it does not ask the banner first.
        scrollAdLayout.post(() -> hideScrollAdLayout());
    }

    public int getTextSize() {
        return textSize;
    }

    public void setUseCoverPage(boolean state) {
        useCoverPage = state;
    }

    public BookMarkManager getBookMarkManager() {
        return bookMarkManager;
    }

    public void setChapterList(List<ChapterInfo> list, int chapterId, int count, boolean showAd) {
        if (bookItem == null) {
            return;
        }
        // Also makes a later reopenPayChapter target this chapter.
        jumpChapterId = chapterId;
        UnlockManager.getInstance().cacheChapters(list, bookItem.getBookId(), chapterId, count, showAd);
    }

    public int getJumpChapterId() {
        return jumpChapterId;
    }

    public boolean isPageStarted() {
        return hasPageStarted;
    }

    public ReadPage getCurPage() {
        return curPage;
    }

    public String getChapterName() {
        TxtChapter chapter = curChapter;
        if (chapter != null) {
            return chapter.getChapterName();
        }
        return "";
    }

    public boolean dispatchAdTouch(MotionEvent event) {
        return adLayout.dispatchTouchEvent(event);
    }

    public void setTrace(String mTrace) {
        // The trace goes to each ad component as well; onPageSettled consumes it once when the
        // reader leaves a detail page.
        trace = mTrace;
        BannerAdController banner = bannerAdController;
        if (banner != null) {
            banner.trace = mTrace;
        }
        FloatAdController floatAd = floatAdController;
        if (floatAd != null) {
            floatAd.setTrace(mTrace);
        }
        RecomView view = recomView;
        if (view != null) {
            view.setTrace(mTrace);
        }
    }

    public void setRemoveDialogListener(AdRemoveCoverView.RemoveDialogListener removeDialogListener) {
        BannerAdController banner = bannerAdController;
        if (banner != null) {
            banner.setRemoveDialogListener(removeDialogListener);
        }
        FloatAdController floatAd = floatAdController;
        if (floatAd != null) {
            floatAd.setRemoveDialogListener(removeDialogListener);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        FloatAdController floatAd = floatAdController;
        if (floatAd != null) {
            floatAd.onActivityResult(requestCode, resultCode, data);
        }
        BannerAdController banner = bannerAdController;
        if (banner != null) {
            banner.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setRecomStrategy(int count) {
        // Forces a full redraw, so every frame is drawn again with the new value.
        recomStrategy = count;
        if (txtEngine != null) {
            txtEngine.setRecomStrategy(count);
        }
        PageView view = pageView;
        if (view != null) {
            view.clearPages();
            pageView.resetAnimation();
            pageView.refreshAll(true);
        }
    }

    public void onSizeChanged(int w, int h) {
        // Zero sizes are ignored. The header image height is the engine's top height plus the
        // status bar height. Once a book is open, loaded chapters are repaginated for the new size
        // before the overlays are laid out and the page refreshed.
        if (w > 0 && h > 0) {
            ReadSession.getInstance().setScreenSize(w, h);
            txtEngine.setSize(w, h);
            pageView.setFlipMode(flipMode);
            if (flipMode == FlipMode.SCROLL) {
                headerImage.setVisibility(View.VISIBLE);
                tailImage.setVisibility(View.VISIBLE);
            } else {
                headerImage.setVisibility(View.GONE);
                tailImage.setVisibility(View.GONE);
            }
            ViewGroup.LayoutParams headerParams = headerImage.getLayoutParams();
            headerParams.height = txtEngine.getTopHeight() + DisplayConfig.statusBarHeight;
            headerImage.setLayoutParams(headerParams);
            if (opened) {
                repaginate();
                ScreenAdController screenAd = screenAdController;
                if (screenAd != null) {
                    screenAd.onScrollAdVisible(scrollAdLayout.getVisibility() == View.VISIBLE);
                }
            }

            layoutPageViews();
            pageView.refresh();
        }
    }

    private PageFrame findBitmapView(int pageType) {
        // Searches only the three frames around the ring cursor for one holding the given page
        // type.
        if (pageView == null) {
            return null;
        }
        int cursor = pageView.getBitmapRingCursor();
        for (int i = cursor - 1; i <= cursor + 1; i++) {
            PageFrame bmp = pageView.getBitmapView(i);
            if (bmp != null && bmp.getPageType() == pageType) {
                return bmp;
            }
        }
        return null;
    }

    /**
     * 将页面对应的View绘制到位图中
     */
    public void capturePageView(int pageType) {
        // Copies an overlay view's current look into the nearby frame that holds that page type. A
        // hidden or unmeasured view is made invisible, then measured and laid out at page size (ad
        // views use their parent's size). Afterwards it is set GONE, whatever its earlier
        // visibility, and a zero size aborts.
        View onPage = pageViews.get(pageType);
        if (onPage == null) {
            return;
        }
        PageFrame bmpLive = findBitmapView(pageType);
        if (bmpLive != null && bmpLive.getBitmap() != null) {
            boolean isADView = pageType == TYPE_AD || pageType == TYPE_READ_AD;
            boolean needChangeVisibility = onPage.getVisibility() != View.VISIBLE || onPage.getWidth() == 0;
            if (needChangeVisibility) {
                int width;
                int height;
                if (isADView) {
                    ViewGroup parent = (ViewGroup) onPage.getParent();
                    if (parent != null) {
                        width = parent.getWidth();
                        height = parent.getHeight();
                    } else {
                        width = pageView.getWidth();
                        height = pageView.getHeight();
                    }
                } else {
                    width = pageView.getWidth();
                    height = pageView.getHeight();
                }
                if (width <= 0 || height <= 0) {
                    return;
                }
                onPage.setVisibility(View.INVISIBLE);
                onPage.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                onPage.layout(0, 0, width, height);
            }
            try {
                onPage.draw(new Canvas(bmpLive.getBitmap()));
                bmpLive.setViewDrawn(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (needChangeVisibility) {
                onPage.setVisibility(View.GONE);
            }
        }
    }


    public void setPageVisibility(int pageType, int visibility) {
        // A shown view is brought to the front, then the scroll bars are raised above it.
        View onPage = pageViews.get(pageType);
        if (onPage != null) {
            if (onPage.getVisibility() != visibility) {
                onPage.setVisibility(visibility);
            }

            if (visibility == View.VISIBLE) {
                onPage.bringToFront();
            }
        }
        bringBarsToFront();
    }

    public void translatePage(int pageType, float x, float y) {
        // Offsets are negated and truncated to whole pixels: x 12.7 moves the view to -12.
        View view = pageViews.get(pageType);
        if (view != null) {
            view.setTranslationX(-(int) x);
            view.setTranslationY(-(int) y);
        }
    }

    /**
     * 按翻页方式调整各页面View的高度与位置
     */
    private void layoutPageViews() {
        // Scroll mode sizes overlays to the scroll page height, places paying, recommend and ad
        // views below the top bar and hides the recommend and ad views. Other modes use the full
        // page height at y 0. Paying top padding is 15dp in scroll mode and 40dp otherwise.
        ViewGroup.LayoutParams layoutParams = payingView.getLayoutParams();
        if (flipMode == FlipMode.SCROLL) {
            layoutParams.height = txtEngine.getScrollPageHeight();
            payingView.setLayoutParams(layoutParams);
            payingView.setY(txtEngine.getTopHeight());
            payingView.setTopPadding((int) ScreenUtils.dpToPx(context, 15.0F));

            ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
            coverParams.height = txtEngine.getScrollPageHeight();
            coverView.setLayoutParams(coverParams);
            coverView.setY(0.0F);

            ViewGroup.LayoutParams detailParams = detailView.getLayoutParams();
            detailParams.height = txtEngine.getScrollPageHeight();
            detailView.setLayoutParams(detailParams);
            detailView.setY(0.0F);

            ViewGroup.LayoutParams recomParams = recomView.getLayoutParams();
            recomParams.height = txtEngine.getScrollPageHeight();
            recomView.setLayoutParams(recomParams);
            recomView.setY(txtEngine.getTopHeight());
            recomView.setVisibility(View.GONE);

            adLayout.setY(txtEngine.getTopHeight());
            adLayout.setVisibility(View.GONE);
        } else {
            layoutParams.height = txtEngine.getPageHeight();
            payingView.setLayoutParams(layoutParams);
            payingView.setY(0.0F);
            payingView.setTopPadding((int) ScreenUtils.dpToPx(context, 40.0F));

            ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
            coverParams.height = txtEngine.getPageHeight();
            coverView.setLayoutParams(coverParams);
            coverView.setY(0.0F);

            ViewGroup.LayoutParams detailParams = detailView.getLayoutParams();
            detailParams.height = txtEngine.getPageHeight();
            detailView.setLayoutParams(detailParams);
            detailView.setY(0.0F);

            ViewGroup.LayoutParams recomParams = recomView.getLayoutParams();
            recomParams.height = txtEngine.getPageHeight();
            recomView.setLayoutParams(recomParams);
            recomView.setY(0.0F);
            adLayout.setY(0.0F);
        }
    }

    public void removePagesOfType(int pageType) {
        // Builds a new list without the given type and renumbers the kept pages, so index matches
        // position again.
        if (curPages == null) {
            return;
        }
        List<ReadPage> newPages = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < curPages.size(); i++) {
            ReadPage page = curPages.get(i);
            if (page.type != pageType) {
                page.index = count;
                count++;
                newPages.add(page);
            }
        }
        curPages = newPages;
    }

    public void removeAdPage(int position, int pageType) {
        if (curPages == null) {
            return;
        }
        // Only float-ad pages are handled, and that key is removed from every chapter map.
        if (pageType == TYPE_AD) {
            HashMap<Integer, ReadPage> prevMap = prevPageMap;
            if (prevMap != null) {
                prevMap.remove(Integer.valueOf(position));
            }
            HashMap<Integer, ReadPage> curMap = curPageMap;
            if (curMap != null) {
                curMap.remove(Integer.valueOf(position));
            }
            HashMap<Integer, ReadPage> nextMap = nextPageMap;
            if (nextMap != null) {
                nextMap.remove(Integer.valueOf(position));
            }
        }
    }

    public void reportChapterOpen(int chapterId) {
        // Reports on every call; the LRU set only flags whether this book and chapter were
        // reported before. It sends type 2 with cover pages and 1 otherwise, plus curChapter's
        // content length, so curChapter must be loaded.
        String key = bookItem.getBookId() + ":" + chapterId;
        LinkedHashMap cache = lruFlags;
        boolean containsKey = cache.containsKey(key);
        cache.put(key, Boolean.TRUE);
        int type = useCoverPage ? 2 : 1;
        ReadReportApi.reportChapterRead(context, bookItem.getBookId(), bookItem.getBookName(), chapterId, false, curChapter.getContent().length(), type, containsKey);
    }

    public int getTopHeight() {
        return txtEngine.getTopHeight();
    }

    public void setFontType(int fontType) {
        File fontFile;
        // A missing font file posts a FontEvent with 0 and changes nothing. Otherwise the engine
        // takes the font and the saved font size, and neighbour slots are dropped. The current
        // chapter is then repaginated and repositioned; an unlock prompt page has its unlock info
        // cleared first.
        if (fontType != 0) {
            fontFile = FontManager.getFontFile(fontType);
            if (fontFile == null || !fontFile.exists()) {
                MessageBus.INSTANCE.with(FontEvent.class).post(0);
                return;
            }
        } else {
            fontFile = null;
        }
        ReadSettingInfo info = ReadSettings.getInstance().getReadSettingInfo();
        if (info == null) return;
        resetAdPages();
        pageView.clearPages();
        txtEngine.setFont(fontFile);
        txtEngine.setTextSize(info.getFontSize());
        prevPages = null;
        prevPageMap = new HashMap<>();
        nextPages = null;
        nextPageMap = new HashMap<>();

        if (loadState == 2 && curPage != null && bookItem != null) {
            int oldIndex = curPage.index;
            int oldType = curPage.type;
            if (curPage.unlockPage) {
                curChapter.setUnlockInfo(null);
            }
            repositionCurPage(oldIndex, oldType);
        }
        if (curPage != null) {
            pageView.refresh();
        }
    }

    /**
     * 重新分页后，将当前页定位回原来的位置
     */
    private void repositionCurPage(int oldIndex, int oldType) {
        // Reloads at the old page's offset, then swaps the returned page for the list page at its
        // (clamped) index, so a returned read-body ad is replaced by a list page. If the old page
        // was a float ad, an ad keyed at the old index moves to the new index and stays current.
        // When old index 1 now lands on 0, page 1 is used if it exists.
        curPage = loadCurChapter(false, false, bookItem.getChapterIndex(), curPage.offset, curChapter.getPayInfo());
        if (curPage != null) {
            if (curPage.index >= curPages.size()) {
                curPage.index = curPages.size() - 1;
            }
            curPage = curPages.get(curPage.index);
            if (oldType == TYPE_AD) {
                ReadPage adPage = curPageMap.remove(Integer.valueOf(oldIndex));
                if (adPage != null) {
                    adPage.index = curPage.index;
                    adPage.offset = curPage.offset;
                    curPageMap.put(curPage.index, adPage);
                    curPage = adPage;
                }
            }
            if (oldIndex == 1 && curPage.index == 0 && curPages.size() > 1) {
                curPage = curPages.get(1);
            }
        }
    }

    public void setLineSpacing(float value) {
        // Same sequence as setTextSize, except that an unlock prompt keeps its unlock info.
        resetAdPages();
        pageView.clearPages();
        txtEngine.setLineSpacing(value);
        prevPages = null;
        prevPageMap = new HashMap<>();
        nextPages = null;
        nextPageMap = new HashMap<>();

        if (loadState == 2 && curPage != null && bookItem != null) {
            repositionCurPage(curPage.index, curPage.type);
        }
        if (curPage != null) {
            pageView.refresh();
        }
    }

    public void setTextSize(int textSize) {
        // Stores the size, clears inserted ads and neighbour slots, and repaginates the current
        // chapter from the current offset only when it is loaded (state 2).
        this.textSize = textSize;
        resetAdPages();
        pageView.clearPages();
        txtEngine.setTextSize(textSize);
        prevPages = null;
        prevPageMap = new HashMap<>();
        nextPages = null;
        nextPageMap = new HashMap<>();

        if (loadState == 2 && curPage != null && bookItem != null) {
            int oldIndex = curPage.index;
            int oldType = curPage.type;
            if (curPage.unlockPage) {
                curChapter.setUnlockInfo(null);
            }
            repositionCurPage(oldIndex, oldType);
        }
        if (curPage != null) {
            pageView.refresh();
        }
    }

    public void setFlipMode(int flipMode, int skinTheme) {
        // Scroll mode clears inserted ads, hides the scroll ad, applies the parchment or plain
        // background and shows the bars. Simulation mode clears ads when a page is open. Overlay
        // layout and the float controller then follow the new mode.
        this.flipMode = flipMode;
        pageView.setFlipMode(flipMode);
        BookDetailView view = detailView;
        if (view != null) {
            view.setFlipMode(this.flipMode, skinTheme);
        }

        if (flipMode == FlipMode.SCROLL) {
            resetAdPages();
            hideScrollAd();
            if (txtEngine.isParchment()) {
                rootLayout.setBackgroundResource(com.evveza.fast.R.drawable.parchment);
            } else {
                rootLayout.setBackgroundColor(txtEngine.getBgColor());
            }
            headerImage.setVisibility(View.VISIBLE);
            tailImage.setVisibility(View.VISIBLE);
        } else {
            if (flipMode == FlipMode.SIMULATION && curPage != null) {
                resetAdPages();
            }
            headerImage.setVisibility(View.GONE);
            tailImage.setVisibility(View.GONE);
        }
        layoutPageViews();
        floatAdController.onFlipModeChanged(skinTheme);
        pageView.refresh();
    }

    public void setTheme(int barBgColor, int bgColor, int textColor, boolean night, boolean parchment, int skinTheme) {
        // Applies colours to the engine and every overlay; parchment replaces the root background
        // only in scroll mode. Night mode shows the ad layout's mask view. Any exception is logged
        // and the remaining steps are skipped.
        try {
            pageView.clearPages();
            txtEngine.setColors(barBgColor, bgColor, textColor, night, parchment);
            rootLayout.setBackgroundColor(txtEngine.getBgColor());
            coverView.setSkinTheme(skinTheme, flipMode).bindBook(bookItem, flipMode);
            detailView.setSkinTheme(skinTheme, flipMode);
            screenAdController.setSkinTheme(skinTheme);
            floatAdController.setSkinTheme(skinTheme, textColor);
            payingView.setSkinTheme(skinTheme);
            recomView.applyTheme(skinTheme, bgColor, barBgColor, textColor, night);
            if (parchment && flipMode == FlipMode.SCROLL) {
                rootLayout.setBackgroundResource(com.evveza.fast.R.drawable.parchment);
            }
            pageView.refresh();
            if (night) {
                adLayout.findViewById(com.evveza.fast.R.id.screen_mask).setVisibility(View.VISIBLE);
            } else {
                adLayout.findViewById(com.evveza.fast.R.id.screen_mask).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openBook(BookShelfItem shelfItem, String from, boolean isNeedSkipCover) {
        // Resets all state for a new shelf item and opens its saved position; nothing loads until
        // PageView reports ready. The speech position is used when the offset type is 2 or the
        // book is opened from "speech", and opening from speech also lets speech progress move the
        // page. Otherwise displayOffset doubles as listenOffset, so one open call serves both
        // paths.
        bookItem = shelfItem;
        curPage = null;
        prevPage = null;
        prevChapter = null;
        curChapter = null;
        nextChapter = null;
        prevPages = null;
        curPages = null;
        nextPages = null;
        prevPageMap = new HashMap<>();
        curPageMap = new HashMap<>();
        nextPageMap = new HashMap<>();
        PageView view = pageView;
        if (view != null) {
            PageAnimation animation = view.pageAnimation;
            if (animation != null) {
                animation.setDirection(PageAnimation.Direction.NONE);
            }
        }
        resetAdPages();
        pageView.clearPages();
        if (!pageView.isReady()) {
            return;
        }
        bookMarkManager = new BookMarkManager(context, bookItem.getBookId());
        int chapterIndex = bookItem.getChapterIndex();
        int displayOffset = bookItem.getDisplayOffset();
        int listenChapterIndex = bookItem.getListenChapterIndex();
        int listenOffset = bookItem.getListenOffset();
        int naturalOffset;
        //从听书进入时使用听书进度
        if (bookItem.getOffsetType() != 2 && !"speech".equals(from)) {
            listenOffset = displayOffset;
            naturalOffset = 0;
        } else {
            bookItem.setChapterIndex(listenChapterIndex);
            bookItem.setDisplayOffset(listenOffset);
            if ("speech".equals(from)) {
                speechState = 2;
            }
            chapterIndex = listenChapterIndex;
            naturalOffset = listenOffset;
        }
        ChapterLoad result = openChapterPages(isNeedSkipCover, true, chapterIndex, listenOffset, naturalOffset, null);
        if (result.success) {
            prevPage = curPage;
            lastChapterIndex = chapterIndex;
            opened = true;
            reportChapterOpen(result.chapterId);
        }
        pageView.refresh();
        // Set after the open so insertAdPage counts from this page.
        pagesSinceAd = 1;
    }

    /**
     * 翻页被取消时恢复到原来的页面
     */
    public void cancelFlip() {
        // Restores pagesSinceAd and curPage. A first page with a higher chapter index than
        // lastChapterIndex means a forward crossing, undone by returning to the previous chapter's
        // last page. The mirror case returns to the next chapter's first page, and otherwise
        // prevPage is restored.
        flipCancelled = true;
        pagesSinceAd = lastPagesSinceAd;
        if (isFirstPage() && bookItem.getChapterIndex() > lastChapterIndex) {
            if (prevPages != null) {
                switchToPrevChapter();
            } else if (loadPrevChapter(false, true, false, true).success) {
                ReadPage page = lastPage(curPages, curPageMap);
                curPage = page;
                if (page != null && page.type == TYPE_AD && (floatAdController.shouldSkipAdPage() || curPage.skipped)) {
                    curPage.skipped = true;
                    curPage = prevPageOf(curPages, curPageMap, curPage);
                }
            } else {
                // If the previous chapter cannot be loaded, a blank page is left current.
                curPage = new ReadPage();
            }
        } else if (isLastPage() && bookItem.getChapterIndex() < lastChapterIndex) {
            if (nextPages != null) {
                switchToNextChapter();
            } else if (loadNextChapter(false).success) {
                curPage = curPages.get(0);
            }
        } else {
            curPage = prevPage;
        }
    }

    public void gotoNextChapter() {
        // Whole-chapter jump: the next chapter opens at its first page with ads reset, and
        // progress is saved even if the load fails.
        if (!hasNextChapter()) {
            ToastUtil.show(context, "\u5df2\u5230\u6700\u65b0\u7ae0\u8282", 0);
            return;
        }
        if (!readHost.isCanFlipChapter(bookItem.getBookId(), nextChapterId(curChapter), bookItem.getFeeState())) {
            ToastUtil.show(context, "只有会员才可以离线看书", 0);
            return;
        }
        resetBanner();
        if (speechState == 2) {
            speechState = 1;
        }
        pageView.clearPages();
        resetAdPages();
        countChapterRead(nextChapterId(curChapter));
        ChapterLoad result = loadNextChapter(false);
        if (result.success) {
            reportChapterOpen(result.chapterId);
            curPage = pageAt(0);
            pageView.refresh();
        }
        saveProgress();
    }

    public void gotoPrevChapter() {
        // Opens the previous chapter at its start, moving past a cover or detail page at index 0;
        // isNeedSkipCover is also passed to the load.
        if (!hasPrevChapter(curChapter)) {
            ToastUtil.show(context, "\u5df2\u5230\u7b2c\u4e00\u7ae0", 0);
            return;
        }
        if (!readHost.isCanFlipChapter(bookItem.getBookId(), curChapter.getPrevChapterId(), bookItem.getFeeState())) {
            ToastUtil.show(context, "只有会员才可以离线看书", 0);
            return;
        }
        resetBanner();
        if (speechState == 2) {
            speechState = 1;
        }
        pageView.clearPages();
        resetAdPages();
        ChapterLoad result = loadPrevChapter(false, false, true, true);
        if (result.success) {
            reportChapterOpen(result.chapterId);
            curPage = pageAt(0);
            int type = curPage.type;
            if (type == TYPE_COVER || type == TYPE_DETAIL) {
                curPage = pageAt(1);
            }
            pageView.refresh();
        }
        saveProgress();
    }

    public void turnNext(boolean volumeButton) {
        if (speechState == 2) {
            speechState = 1;
        }
        // A locked float ad blocks the turn unless it came from a volume button.
        if (!volumeButton) {
            FloatAdController floatAd = floatAdController;
            if (floatAd != null && floatAd.isLocked()) {
                return;
            }
        }
        resetBanner();
        pageView.turnNext();
    }

    public void turnPrev() {
        if (speechState == 2) {
            speechState = 1;
        }
        pageView.turnPrev();
    }

    public void seekProgress(float progress) {
        // Maps progress 0–100 to a text page number and jumps to the text or recommend page
        // carrying it: with 21 text pages, 50 gives (21-1)*0.5 = page 10. With no match it falls
        // back to index 0.
        if (curChapter != null && curPages != null && curPages.size() > 0) {
            if (speechState == 2) {
                speechState = 1;
            }
            int targetPageNo = (int) ((curChapter.getTextPageCount() - 1) * (progress / 100.0F));
            List<ReadPage> textPages = new ArrayList<>();
            int pageIndex = 0;
            for (int i = 0; i < curPages.size(); i++) {
                ReadPage page = curPages.get(i);
                if (page.type == TYPE_TEXT || page.type == TYPE_RECOM) {
                    textPages.add(page);
                }
            }
            for (int i = 0; i < textPages.size(); i++) {
                ReadPage page = textPages.get(i);
                if (page.pageNo == targetPageNo) {
                    pageIndex = page.index;
                    break;
                }
            }
            pageView.clearPages();
            pageView.resetAnimation();
            curPage = pageAt(pageIndex >= curPages.size() ? curPages.size() - 1 : pageIndex);
            pageView.refreshAll(true);
            saveProgress();
        }
    }

    public void onPageMove(PageAnimation.Direction mDirection, float x, int currPageType, int nextPageType) {
        // Slides the banner with the page drag, where x is the drag fraction. It is reversed going
        // back toward an ad or forward off one, so x 0.3 going back to an ad gives 0.7; otherwise
        // the banner offset is 0.
        AdBannerLayout layout = bannerAdController.getBannerLayout();
        if (nextPageType == TYPE_AD) {
            layout.setMoveX(mDirection == PageAnimation.Direction.PRE ? 1.0F - x : x);
        } else if (currPageType == TYPE_AD) {
            layout.setMoveX(mDirection == PageAnimation.Direction.NEXT ? 1.0F - x : x);
        } else {
            layout.setMoveX(0.0F);
        }
    }

    public void onPageAnimationFinish(boolean isRunning) {
        // Runs after a flip animation: saves progress, updates the flip tip, notifies the trackers
        // and the host, runs a deferred banner update, and sends page-shown to the ad controller
        // owning the page. A non-ad page also performs a deferred back-close, starts a recommend
        // page and resets banner and float state. End-of-reading reward checks run only when
        // isRunning is true.
        if (curPage == null) {
            return;
        }
        saveProgress();
        updateFlipTip();
        ReadSession.getInstance().getTracker().onPageFinish();
        ReadHost host = readHost;
        if (host != null) {
            host.onPageAnimationFinish();
        }
        if (pendingBannerCheck) {
            updateBannerState();
            pendingBannerCheck = false;
        }
        ReadPage page = curPage;
        int type = page.type;
        if (type == TYPE_READ_AD) {
            ScreenAdController screenAd = screenAdController;
            if (screenAd != null) {
                screenAd.onPageShown(page.index);
            }
        } else if (type == TYPE_AD) {
            floatAdController.onPageShown(page.index);
        } else {
            closePendingAd();
            if (curPage.type == TYPE_RECOM) {
                recomView.onStart();
            }
            adaptBannerAd(false, 0);
            floatAdController.onNonAdPage();
            bannerAdController.reset();
        }
        if (context instanceof ReadActivity && isRunning && curChapter != null && readHost != null) {
            EndDialogController.getInstance().checkAndLoadEndReward((Activity) context, curChapter.getBookId(), curChapter.getChapterId(),
                    count -> showEndRewardDialog(count));
        }
    }

    private void showEndRewardDialog(int count) {
        readHost.showEndRewardDlg(count);
    }

    public void onPageStart() {
        // Notifies the entered page's ad controller and, unless the flip was cancelled, the
        // controller of the ad page left. In a ReadActivity it then schedules the cloud-progress
        // dialog 600 ms later, counts the chapter, may show a read dialog on plain pages, and
        // reports read tasks and the new-user threshold.
        PageAdState.setActive(true);
        ReadPage page = curPage;
        if (page != null) {
            int type = page.type;
            if (type == TYPE_AD) {
                adPageShown = true;
                floatAdController.onPageStart(page.index);
            } else if (type == TYPE_READ_AD) {
                ScreenAdController screenAd = screenAdController;
                if (screenAd != null) {
                    screenAd.onPageStart(page.index);
                }
            }
        }
        ReadPage prev = prevPage;
        boolean fromAdPage;
        if (prev != null) {
            int type = prev.type;
            fromAdPage = type == TYPE_AD;
            boolean cancelled = flipCancelled;
            if (!cancelled && type == TYPE_AD) {
                floatAdController.onLeave();
            } else if (!cancelled && type == TYPE_READ_AD) {
                ScreenAdController screenAd = screenAdController;
                if (screenAd != null) {
                    screenAd.onLeave();
                }
            }
        } else {
            fromAdPage = false;
        }
        ReadSession.getInstance().getTracker().onPageStart();
        floatAdController.onPageChanged(fromAdPage);
        bannerAdController.onPageStart();
        Context ctx = context;
        if (!(ctx instanceof ReadActivity)) {
            return;
        }
        ReadActivity activity = (ReadActivity) ctx;
        CloudyProgressDialog cloudyProgressDlg = activity.getCloudyProgressDlg();
        if (cloudyProgressDlg != null && ReadDialogManager.getInstance().canShowDialog(cloudyProgressDlg, activity)) {
            new Handler().postDelayed(() -> showCloudyDialog(cloudyProgressDlg), 600L);
        }
        hasPageStarted = true;
        // Chapter-read bookkeeping runs only when the chapter index minus the book id is at least
        // 1.
        if (bookItem.getChapterIndex() - bookItem.getBookId() >= 1) {
            reportChapterRead(bookItem.getChapterIndex());
            ReadPage current = curPage;
            if (current != null) {
                int type = current.type;
                if (type != TYPE_AD && type != TYPE_READ_AD && type != TYPE_COVER && coverView.getVisibility() != View.VISIBLE
                        && curPage.type != TYPE_DETAIL && detailView.getVisibility() != View.VISIBLE) {
                    ReadDialogManager.getInstance().showReadDialog((Activity) context);
                }
            }
        }
        if (bookItem.getChapterIndex() - bookItem.getBookId() >= 1) {
            ReadTaskReporter.INSTANCE.report(context, AppPrefs.getUserId(), String.valueOf(bookItem.getBookId()), String.valueOf(bookItem.getChapterIndex()));
            activity.updateChapterReadState(bookItem.getChapterIndex());
        }
        int newUserReportNum = ((ReadActivity) context).getNewUserReportNum();
        // Below the threshold, each page start raises the stored count by 1. When stored count + 1
        // reaches newUserReportNum, the report is sent once and the new-user flag cleared.
        // Example: threshold 3 reports on the start that finds a stored count of 2.
        if (EvveZaApplication.getInstance().isNewUser && newUserReportNum > 0) {
            if (AppPrefs.getNewUserReadCount() + 1 >= newUserReportNum) {
                UserReportApi.reportNewUserRead(context, bookItem.getBookId(), bookItem.getBookName(), new ApiListener() {
                    @Override
                    public void onFailure(int code, String message) {}

                    @Override
                    public void onResponse(ApiResponse response) {}
                });
                AppPrefs.updateNewUserReport(true, 0);
                EvveZaApplication.getInstance().isNewUser = false;
            } else {
                AppPrefs.updateNewUserReport(false, 1);
            }
        }
    }

    private void showCloudyDialog(CloudyProgressDialog dialog) {
        dialog.show();
        CoverView cover = coverView;
        if (cover != null && cover.isMenuShown()) {
            coverView.hideMenu();
        }
        BookDetailView detail = detailView;
        if (detail != null && detail.isMenuShown()) {
            detailView.hideMenu();
        }
    }

    private void onReadAdResult(int result, boolean refresh) {
        // Screen ad result on settle: 1 turns back only if somewhere exists to go, anything else
        // turns forward, and refresh also hides the scroll ad. Off a read-body ad page it only
        // drops the queued read-body ad.
        ReadPage page = curPage;
        if (page != null && page.type == TYPE_READ_AD) {
            if (result == 1) {
                if (hasPrevChapter(curChapter) || readAdIndex != -1) {
                    pageView.turnPrev();
                }
            } else {
                pageView.turnNext();
            }
            if (refresh) {
                hideScrollAd();
            }
        } else {
            pendingReadAdPage = null;
        }
    }

    /**
     * 翻页动画结束、页面稳定后的处理
     */
    public void onPageSettled() {
        // Runs once per draw, guarded by pageSettled. Outside scroll mode it hides every overlay
        // except the current page's and zeroes its translation. On the first settle it starts the
        // danmu banner for users with ads. A cancelled flip only re-shows the view. Otherwise it
        // removes a left ad page, reports chapter opens, updates ad counters, preloads and inserts
        // the next ad, and notifies the screen and chapter-tail ads.
        TxtChapter chapter = curChapter;
        if (chapter != null && curPage != null) {
            if (pageSettled) {
                return;
            }
            pageSettled = true;
            PayingView paying = payingView;
            if (paying != null) {
                paying.updateChapter(chapter);
            }
            readHost.onScrollAnimFinish();
            if (flipMode != FlipMode.SCROLL) {
                int type = curPage.type;
                if (type != TYPE_AD && type != TYPE_READ_AD) {
                    adLayout.setVisibility(View.GONE);
                } else {
                    adLayout.setTranslationX(0.0F);
                    adLayout.setTranslationY(0.0F);
                }
                if (curPage.type != TYPE_COVER) {
                    coverView.setVisibility(View.GONE);
                } else {
                    coverView.setTranslationX(0.0F);
                    coverView.setTranslationY(0.0F);
                }
                if (curPage.type != TYPE_DETAIL) {
                    detailView.setVisibility(View.GONE);
                } else {
                    detailView.setTranslationX(0.0F);
                    detailView.setTranslationY(0.0F);
                }
                if (curPage.type != TYPE_PAYING) {
                    payingView.setVisibility(View.GONE);
                } else {
                    payingView.setTranslationX(0.0F);
                    payingView.setTranslationY(0.0F);
                }
                if (curPage.type != TYPE_RECOM) {
                    recomView.setVisibility(View.GONE);
                } else {
                    recomView.setTranslationX(0.0F);
                    recomView.setTranslationY(0.0F);
                }
            }
            if (flipMode != FlipMode.SCROLL && curPage.type == TYPE_DETAIL) {
                ReadHost host = readHost;
                if (host != null && firstPageType == TYPE_DETAIL) {
                    host.showReadMenuForDetail();
                }
            }
            if (flipMode != FlipMode.SCROLL && !isNoAdMode() && !danmuStarted && ReadModeState.INSTANCE.getReadMode() != 3) {
                bannerAdController.startDanmu();
                floatAdController.prepare();
                danmuStarted = true;
            }
            if (flipCancelled) {
                View view = pageViews.get(curPage.type);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    view.bringToFront();
                }
                bringBarsToFront();
                return;
            }
            ReadPage page = curPage;
            if (page != null && page.type == TYPE_READ_AD) {
                pendingReadAdPage = null;
            }
            // Also drops the float-ad page just left when the controller asks for old ads to be
            // removed.
            if (prevPage != null && page != null && floatAdController.needRemoveOld() && prevPage.type == TYPE_AD && curPage.type != TYPE_AD) {
                needRemoveAdPage = true;
            }
            if (needRemoveAdPage) {
                ReadPage prev = prevPage;
                if (prev != null && prev != curPage) {
                    int type = prev.type;
                    if (type == TYPE_AD) {
                        removeAdPage(prev.index, type);
                        pageView.clearAdCache();
                    }
                }
                needRemoveAdPage = false;
            }
            // With autoOpenBook, the first text page of a first chapter reports the chapter open
            // when it settles.
            if (curChapter.isFirstChapter()) {
                ReadPage current = curPage;
                if (current.index == 0 && current.type == TYPE_TEXT && autoOpenBook) {
                    reportChapterOpen(curChapter.getChapterId());
                }
            }
            ReadPage prev = prevPage;
            // Leaving the detail page reports the chapter open and sends the stored trace once,
            // then clears it.
            if (prev != null && prev != curPage && prev.type == TYPE_DETAIL) {
                reportChapterOpen(curChapter.getChapterId());
                if (!TextUtils.isEmpty(trace)) {
                    try {
                        int bookId = bookItem.getBookId();
                        String newTrace = BiReporter.getInstance().buildTrace(trace, "12-26-1", "" + bookId);
                        trace = "";
                        BiReporter.getInstance()
                                .report("12-1-1", "show", BiReporter.getInstance().buildParams(bookItem.getBookId(), newTrace, ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (flipMode != FlipMode.SCROLL) {
                View view = pageViews.get(curPage.type);
                if (view != null) {
                    if (view.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                    }
                    view.bringToFront();
                }
                int type = curPage.type;
                if (type != TYPE_TEXT && type != TYPE_RECOM) {
                    if (type == TYPE_AD) {
                        adPageShown = false;
                        curChapter.setAdInserted(false);
                    }
                } else {
                    if (adPageShown) {
                        adPageShown = false;
                        curChapter.setAdInserted(false);
                    }
                    int interval = adPageInterval;
                    // Preloading needs 2 pages since the last ad, or 1 when the interval is 1 or
                    // 2; interval 2 with pagesSinceAd 1 preloads.
                    int minPages = interval != 0 && interval <= 2 ? 1 : 2;
                    if (pagesSinceAd >= minPages && ReadModeState.INSTANCE.getReadMode() != 3 && !isAutoRead()) {
                        floatAdController.load();
                        floatAdController.prepare();
                    } else if (pagesSinceAd < -1) {
                        resetAdPages();
                    }
                }
                TxtChapter next = nextChapter;
                if (next != null) {
                    List<ReadPage> pages = nextPages;
                    if (pages != null) {
                        // The next chapter's unlock state is re-evaluated with isPageAnimFinish
                        // true.
                        applyPayPage(next, pages, true);
                    }
                }
                // the unlock video of a next chapter that will be locked is loaded ahead
                UnlockManager.getInstance().preloadNormal(curChapter, AdRewardController.getInstance().getTopEcpm());
                // Runs after the counters are updated, so the ad lands interval minus pagesSinceAd
                // pages ahead of this settled page.
                insertAdPage();
                if (screenAdController != null) {
                    BookShelfItem item = bookItem;
                    int bookId = item != null ? item.getBookId() : 0;
                    TxtChapter current = curChapter;
                    int chapterId = current != null ? current.getChapterId() : 0;
                    ReadPage currentPage = curPage;
                    boolean isReadAd = currentPage != null && currentPage.type == TYPE_READ_AD;
                    screenAdController.onPageSettled((Activity) context, bookId, chapterId, isReadAd, (result, refresh) -> onReadAdResult(result, refresh));
                }
                if (chapterTailAd != null) {
                    PageView pv = pageView;
                    if (pv != null) {
                        PageAnimation animation = pv.pageAnimation;
                        if (animation != null && animation.getDirection() == PageAnimation.Direction.NEXT) {
                            chapterTailAd.onChapterEnd((Activity) context, curChapter.getBookId(), curChapter.getChapterId(), curChapter.status == 1);
                        }
                    }
                }
            }
            ReadPage current = curPage;
            // Only an image page flagged for relayout triggers a full repaginate; the flag is then
            // cleared on the new curPage.
            if (current != null && current.type == TYPE_TEXT && current.hasImage && current.needRelayout) {
                repaginate();
                pageView.refresh();
                curPage.needRelayout = false;
            }
            if (curChapter != null) {
                ReadSession.getInstance().getTracker().onChapterShown(curChapter.getBookId(), curChapter.getChapterId());
            }
            bringBarsToFront();
        }
    }

    public void refreshPage() {
        // Clears inserted ads and cached frames, makes the page view visible and redraws; errors
        // are logged.
        resetAdPages();
        try {
            pageView.clearPages();
            if (pageView.getVisibility() != View.VISIBLE) {
                pageView.setVisibility(View.VISIBLE);
            }
            pageView.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshPages() {
        // Also drops a preloaded next chapter with at most one page, such as a trimmed paying
        // chapter.
        resetAdPages();
        if (pageView == null) {
            return;
        }
        List<ReadPage> pages = nextPages;
        if (pages != null && pages.size() <= 1) {
            nextPages = null;
            nextChapter = null;
            nextPageMap = new HashMap<>();
        }
        pageView.clearPages();
        if (pageView.getVisibility() != View.VISIBLE) {
            pageView.setVisibility(View.VISIBLE);
        }
        pageView.refresh();
    }

    /**
     * 保存阅读进度、阅读字数并同步云书架
     */
    public void saveReadState() {
        // Full save: the same one-second offset guard as saveProgress, a background history insert
        // for non-local books, then the local record, shelf row and read-word count. The cloud
        // shelf is updated only for cloud-progress books or when the valid chapter number is above
        // 4, and a 0 response code marks the book synced.
        if (curPage == null) {
            return;
        }
        ReadActivity activity = null;
        Context ctx = context;
        if (ctx instanceof ReadActivity) {
            activity = (ReadActivity) ctx;
        }
        if (activity == null) {
            return;
        }
        long jumpOnNewIntentTime = activity.getJumpOnNewIntentTime();
        long sinceJump = System.currentTimeMillis() - jumpOnNewIntentTime;
        long onCreateTime = activity.getOnCreateTime();
        long sinceCreate = System.currentTimeMillis() - onCreateTime;
        if (ReadModeState.INSTANCE.getReadMode() == 2) {
            return;
        }
        if ((jumpOnNewIntentTime == 0L || sinceJump > 1000L) && sinceCreate > 1000L) {
            bookItem.setDisplayOffset(curPage.offset);
        }
        bookItem.setOffsetType(1);
        ReadHost host = readHost;
        if (host != null && !host.isLocalBook()) {
            BookReadHistoryItem historyItem = new BookReadHistoryItem();
            historyItem.bookId = bookItem.getBookId();
            historyItem.bookName = bookItem.getBookName();
            historyItem.chapterName = curChapter != null ? curChapter.getChapterName() : "";
            historyItem.chapterCount = bookItem.getChapterCount();
            historyItem.bookCover = bookItem.getBookCover();
            historyItem.source = bookItem.getSource();
            historyItem.chapterIndex = bookItem.getChapterIndex();
            historyItem.displayOffset = bookItem.getDisplayOffset();
            historyItem.lastReadTime = "" + System.currentTimeMillis();
            historyItem.author = bookItem.getAuthor();
            historyItem.copyrightName = bookItem.getCopyrightName();
            historyItem.tips = bookItem.getTips();
            historyItem.readCount = bookItem.getReadCount();
            historyItem.pushState = ReadSettings.getInstance().pushState;
            YYLog.logE("pushState",
                    "readActivity \u66f4\u65b0\u6d4f\u89c8\u5386\u53f2\u6570\u636e\u5e93 \u901a\u77e5\u72b6\u6001== "
                    + ReadSettings.getInstance().pushState);
            DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
                @Override
                public void run() {
                    AppDatabase.getInstance().readHistoryDao().insert(historyItem);
                }
            });
        }
        ReadRecord.getInstance().save(bookItem.getBookId(), bookItem.getDisplayOffset());
        TxtChapter chapter = curChapter;
        if (chapter != null) {
            bookItem.setChapterName(chapter.getChapterName());
        }
        ShelfManager.getInstance().updateBook(bookItem);
        BookReadWords words = new BookReadWords(bookItem.getBookId(), bookItem.getBookName(), activity.mBookReadWords);
        wordsEngine.saveReadWords(words);
        if (!activity.isCloudyBookProgress && activity.getThisValidChapterNo() <= 4) {
            return;
        }
        CloudyBookReportBean bean = new CloudyBookReportBean(bookItem);
        CloudyBookShelfApi.instance()
                .updateCloudyShelf(this.context, bean, bookItem.getBookId(), bookItem.getChapterIndex(), bookItem.getDisplayOffset(),
                        Util.Time.millis2String(System.currentTimeMillis()), bookItem.getSource(), new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.getCode() != 0) {
                            return;
                        }
                        AppPrefs.markCloudySynced(bookItem.getBookId());
                    }

                    @Override
                    public void onFailure(int code, String message) {}
                });
    }

    public static class PageResultHolder {
        private PageResultHolder() {
        }
    }
}
