/*
 * Decides what appears in the blank area below a chapter's last line in the reader, and places it
 * there. The options are a coin red packet, a row or grid of recommended books, a chapter-end ad
 * through AdChapterEnd, and a rewarded-video entry. The host calls setCountConfig for a chapter
 * before showChapterEnd, which compares the chapter index with configured start and step values
 * and then hands off to setRadPacketInfo, loadChapterEndBooks or chapterEndAd.show. The measured
 * height of the chosen content is kept in contentHeight, and a posted showRewardVideoEntry uses it
 * to fit the reward entry underneath. The static AdChapterEnd.mChapterEndShowType, the per-chapter
 * countConfig map and ReadActivity.isReadBookClick are shared state that these methods read and
 * reset.
 */
package com.evveza.adreader.view.ReadPage.paging;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.evveza.ad.YYAdShp;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.AdContentList;
import com.evveza.ad.bean.read.CoinVipBean;
import com.evveza.ad.bean.read.ReadEndRecomCfg;
import com.evveza.ad.bean.yyts.TSBookBean;
import com.evveza.ad.handle.AdChapterEnd;
import com.evveza.ad.handle.AdRewardVideo;
import com.evveza.ad.handle.AdVideoListener;
import com.evveza.ad.handle.view.AdRemoveCoverView;
import com.evveza.ad.macro.ReadColorConfig;
import com.evveza.ad.partner.YYTS.cache.TSBookCacheManager;
import com.evveza.ad.partner.YYTS.cache.TSBookReadChapterEndCache;
import com.evveza.ad.partner.YYTS.view.TSChapterBook3NView;
import com.evveza.ad.partner.YYTS.view.TSChapterBookView;
import com.evveza.ad.partner.YYTS.view.TSChapterMatterView;
import com.evveza.ad.reader.bean.ChapterAdsCfg;
import com.evveza.ad.reader.bean.FaultTolerantBean;
import com.evveza.ad.reader.view.RewardTipView;
import com.evveza.ad.service.AdLoader;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.bririvan.sdk.common.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.bririvan.sdk.payload.EventReporter;
import com.evveza.adreader.service.db.AppDataDb;
import com.evveza.adreader.util.ChapterEndHelper;
import com.evveza.adreader.util.PlaybackUtil;
import com.evveza.adreader.util.AppUtils;
import com.evveza.adreader.util.image.ImageLoadUtil;
import com.evveza.adreader.view.ToastUtil;
import com.evveza.common.ClickUtil;
import com.evveza.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Relative layout that inflates the chapter_recom layout. Every view lookup assumes that layout's
 * ids, and the context must be a ReadActivity because several methods cast getContext() to it.
 */
public class RecomView extends RelativeLayout {
    Context context;

    /**
     * Three views for the multi-row recommendation, filled by index from recommendBooks, so that
     * list may hold at most three entries when this layout is used.
     */
    private TSChapterMatterView matterViews[];
    /**
     * Three views for the single-row recommendation (used when the first book's type is 1),
     * indexed the same way.
     */
    private TSChapterBookView bookViews[];
    /**
     * Six views for the two-row grid, used when the cache returns a recommend type other than 1.
     */
    private TSChapterBook3NView book3nViews[];

    private ConstraintLayout matterRoot;//横排展示的root
    private ConstraintLayout bookRoot;//一行书本展示的root
    private ConstraintLayout book3nRoot;//两行书本展示的root

    /**
     * Books currently bound to whichever recommendation root is visible. The list is replaced on
     * each fresh fetch and reused on a redraw after a read-book click, so the same books stay on
     * screen.
     */
    private List<TSBookBean> recommendBooks;
    private ViewGroup adContainer;
    private RelativeLayout adWrapper;
    private View contentMask;
    private int fontColor, bgColor, themeColor;
    private boolean isNight;
    //不推荐书籍的章节数量
    private int unRecommendCount;
    /**
     * Return value of getChapterEndBooks. A value of 1 selects the single-row or multi-row layout,
     * decided by the first book's type; any other value selects the six-slot grid. applyTheme
     * reads it to recolor the matching views.
     */
    private int recommendType;
    /**
     * Whether the red packet on the current chapter has been claimed. showChapterEnd resets it to
     * false only when it moves to a different chapter, and setRedPacketGot sets it to true.
     */
    private boolean isRedPacketGot;
    private ImageView tagIcon;
    private ConstraintLayout redPacketRoot;
    private ImageView redPacketBg;
    private ImageView redPacketIcon;
    private TextView redPacketNumber;
    private View redPacketMask;
    private boolean isLoading;
    /**
     * Measured height in pixels of the recommendation root laid out last, or 0 when none was
     * measured for this chapter end. showRewardVideoEntry adds it to the offset so the reward
     * entry sits below the books.
     */
    private int contentHeight;
    private AdChapterEnd chapterEndAd;
    /**
     * Chapter number last passed to showChapterEnd. It is 0 before the first call, which
     * canShowRedPacket treats as nothing to show, and it also keys book exposure and click
     * statistics.
     */
    private int chapterId;
    /**
     * Set only when a refresh did not come from a read-book click.
     */
    private boolean isFromRefresh;

    /**
     * Page identifier sent with every red packet and book event, so statistics can be grouped per
     * page.
     */
    public String pageTag;
    /**
     * Total chapter count, set by the host. showChapterEnd subtracts the chapter index from it to
     * find how close the reader is to the end.
     */
    public int chapterCount;

    /**
     * Chapter whose chapter-end content was prepared last. Comparing it with the incoming chapter
     * tells a real chapter change from a redraw of the same page. That decides whether the red
     * packet is prepared again, the ad is switched or the books are fetched again.
     */
    private int lastChapterId = 0;

    /**
     * Touch-down position recorded by onInterceptTouchEvent; later move events measure their
     * travel from here.
     */
    private float downX;
    private float downY;

    private AdRewardVideo rewardVideo;
    /**
     * Earliest time in milliseconds at which another click on the reward entry is accepted.
     */
    private long lastRewardClickTime = 0L;
    private RewardTipView rewardTip;


    /**
     * Shows the rewarded video and reports the click, ignoring taps that arrive before
     * lastRewardClickTime.
     */
    private void onRewardVideoClick(AdRewardVideo rewardVideo, View view) {
        if (System.currentTimeMillis() > lastRewardClickTime) {
            EventReporter.getInstance().reportEvent("12-17-1", "click", new HashMap<>());
            rewardVideo.show();
            // Opens a two-second window. A tap at time T sets the gate to T + 2000 ms, so a second
            // tap at T + 1500 ms is dropped and one at T + 2500 ms goes through.
            lastRewardClickTime = System.currentTimeMillis() + 2000L;
            if (YYAdShp.getRewardShowConfig() != null) {
                EventReporter.getInstance().reportEvent("12-3-22", "click", new HashMap<>());
            }

        }
    }

    /**
     * Binds the rewarded video to the entry view and listens to its lifecycle. It must be called
     * before pauseAds, resumeAds or releaseAds, because those use rewardVideo without a null
     * check.
     */
    public void setAdRewardVideo(AdRewardVideo rewardVideo) {
        this.rewardVideo = rewardVideo;
        findViewById(R.id.ll_reward_video).setOnClickListener(view -> onRewardVideoClick(rewardVideo, view));
        rewardVideo.setAdVideoListener(new AdVideoListener() {
            @Override
            public void adClosed(AdContent adContent) {
                // Casts the hosting context to ReadActivity; any other context type throws
                // ClassCastException here.
                BaseActivity activity = (ReadActivity) RecomView.this.getContext();
                // When the video closes over a reader that is still running, the activity's
                // onResume is called directly and the read-page ad is removed, so that ad does not
                // show on the current page.
                if (activity != null && activity.isRunning) {
                    ((ReadActivity) RecomView.this.getContext()).onResume();
                    //防止当前阅读页展示
                    ((ReadActivity) RecomView.this.getContext()).removeReadPageAd();
                }
            }

            @Override
            public void adConfLoaded(AdContentList adContentList) {

            }

            @Override
            public void onVideoCompleted(Context context, AdContent adContent) {
                // After a full view, the entry stays hidden for the rest of this chapter end.
                findViewById(R.id.ll_reward_video).setVisibility(GONE);
                FaultTolerantBean rewardConfig = YYAdShp.getRewardShowConfig();
                if (rewardConfig != null) {
                    // Both values follow the same freeTime rule as saveRewardVideoTime. The
                    // reported end time and the stored one therefore agree, apart from the
                    // milliseconds between the separate clock reads.
                    HashMap<String, String> params = new HashMap<String, String>() {{
                        put("duration", getRewardDuration(rewardConfig) + "");
                        put("endTime", getRewardEndTime(rewardConfig) + "");
                    }};
                    EventReporter.getInstance().reportEvent("12-3-24", "show", EventReporter.getInstance().buildParams(0, "", params));
                    // Stores when the ad-free period granted by this video ends.
                    saveRewardVideoTime(context, rewardConfig);
                }

            }

            @Override
            public void onVideoError(AdContent adContent) {

            }

            @Override
            public void onVideoSkipped(Context context, AdContent adContent) {

            }

            @Override
            public void onVideoShow(Context context, AdContent adContent) {
                if (YYAdShp.getRewardShowConfig() != null) {
                    EventReporter.getInstance().reportEvent("12-3-23", "show", new HashMap<>());
                }
            }
        });
    }

    /**
     * Absolute end of the ad-free period in epoch milliseconds. With a positive freeTime it is
     * freeTime hours from now, so freeTime 3 gives now + 10,800,000 ms; otherwise it is the
     * default end time from PlaybackUtil.
     */
    private long getRewardEndTime(FaultTolerantBean rewardConfig) {
        int freeTime = rewardConfig.freeTime;
        if (freeTime > 0) {
            return System.currentTimeMillis() + freeTime * 3600000L;
        } else {
            return PlaybackUtil.getDefaultRewardEndTime();
        }

    }

    /**
     * Length of the ad-free period in milliseconds, matching getRewardEndTime: freeTime 2 gives
     * 7,200,000. With freeTime 0 or less it is the default end time minus now, which is negative
     * if that default lies in the past.
     */
    private long getRewardDuration(FaultTolerantBean rewardConfig) {
        int freeTime = rewardConfig.freeTime;
        if (freeTime > 0) {
            return freeTime * 3600000L;
        } else {
            return PlaybackUtil.getDefaultRewardEndTime() - System.currentTimeMillis();

        }

    }

    /**
     * Stores the same end time that getRewardEndTime computes. The multiplication uses a long
     * constant, so large freeTime values are not limited by int range.
     */
    private void saveRewardVideoTime(Context context, FaultTolerantBean rewardConfig) {
        int freeTime = rewardConfig.freeTime;
        if (freeTime > 0) {
            YYAdShp.saveRewardVideoViewTime(System.currentTimeMillis() + freeTime * 3600000L);
        } else {
            YYAdShp.saveRewardVideoViewTime(PlaybackUtil.getDefaultRewardEndTime());
        }
    }

    /**
     * 在章末内容下方展示激励视频入口，空间不足时隐藏
     */
    private void showRewardVideoEntry(int offsetY) {
        // The cast assumes the reward entry view is a FrameLayout; it is the same view held in
        // rewardTip.
        FrameLayout rewardLayout = (FrameLayout) findViewById(R.id.ll_reward_video);
        // The space needed is the entry's own height plus a 30 dp gap. Before the entry has been
        // laid out its height is 0, so 30 dp is assumed and the total becomes 60 dp.
        int needHeight = (rewardLayout.getHeight() != 0 ? rewardLayout.getHeight() : (int) ScreenUtils.dpToPx(rewardLayout.getContext(), 30.0f))
                + (int) ScreenUtils.dpToPx(rewardLayout.getContext(), 30.0f);
        int height = getHeight();
        // Hidden first, so every path that finds no room leaves it hidden.
        rewardLayout.setVisibility(GONE);
        // This check uses the raw offset, before the content below the text is counted. It also
        // requires AdLoader to report a rewarded-video config.
        if (height - offsetY >= needHeight && AdLoader.getInstance().checkRewardVideoHaveConfig()) {
            RelativeLayout.LayoutParams rewardParams = (LayoutParams) rewardLayout.getLayoutParams();
            // With no book root, ad wrapper or red packet visible, the entry goes 30 dp below the
            // text.
            if (bookRoot.getVisibility() == GONE && book3nRoot.getVisibility() == GONE && matterRoot.getVisibility() == GONE
                    && adWrapper.getVisibility() == GONE && redPacketRoot.getVisibility() == GONE) {
                int top = offsetY + (int) ScreenUtils.dpToPx(rewardLayout.getContext(), 30.0f);
                if (height - top >= needHeight) {
                    EventReporter.getInstance().reportEvent("12-17-1", "show", new HashMap<>());
                    rewardLayout.setVisibility(VISIBLE);
                    rewardParams.topMargin = top;
                    rewardLayout.setLayoutParams(rewardParams);
                }
            } else {
                float extra;
                // contentHeight stays 0 when nothing was measured, for example while an ad or red
                // packet is showing. A fixed allowance is then reserved for that content: 145 dp
                // when the show type is 3 and 165 dp otherwise.
                if (contentHeight <= 0) {
                    extra = AdChapterEnd.mChapterEndShowType == 3 ? ScreenUtils.dpToPx(rewardLayout.getContext(), 145.0f)
                            : ScreenUtils.dpToPx(rewardLayout.getContext(), 165.0f);
                } else {
                    // Books were measured, so their height plus 40 dp is skipped. Example at
                    // density 2, with offsetY 500 px and contentHeight 300 px: top = 500 + 300 +
                    // 80 = 880 px. With an entry 60 px tall the need is 120 px, so the entry shows
                    // only if this view is at least 1000 px tall.
                    offsetY += contentHeight;
                    extra = ScreenUtils.dpToPx(rewardLayout.getContext(), 40.0f);
                }
                int top = offsetY + (int) extra;
                if (height - top >= needHeight) {
                    EventReporter.getInstance().reportEvent("12-17-1", "show", new HashMap<>());
                    rewardLayout.setVisibility(VISIBLE);
                    rewardParams.topMargin = top;
                    rewardLayout.setLayoutParams(rewardParams);
                }
            }
        }
    }


    public interface ActionCallback {
        void onEvent();
    }

    /**
     * Pauses both the reward video and the chapter-end ad; resumeAds and releaseAds act on the
     * same pair.
     */
    public void pauseAds() {
        rewardVideo.pause();
        chapterEndAd.pause();
    }

    public void resumeAds() {
        rewardVideo.resume();
        chapterEndAd.resume();
    }

    public void releaseAds() {
        rewardVideo.release();
        chapterEndAd.release();
    }

    public void onChapterChanged(int newChapterNo) {
    }

    /**
     * Switches the area to the red packet. It marks show type 3, hides every book and ad root, and
     * places the packet 30 dp below the text. It then styles the packet for its claimed or
     * unclaimed state and for the reading skin.
     */
    private void setRadPacketInfo(int offsetY) {
        //显示红包
        AdChapterEnd.mChapterEndShowType = 3;
        hideBookViews();
        hideRecomViews();
        redPacketRoot.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams redPacketRootParams = (LayoutParams) redPacketRoot.getLayoutParams();
        // Each chapter-end block is positioned by top margin inside this RelativeLayout, measured
        // from offsetY, the bottom of the chapter text.
        redPacketRootParams.topMargin = offsetY + (int) ScreenUtils.dpToPx(context, 30.0f);
        redPacketRoot.setLayoutParams(redPacketRootParams);

        // The coin amount is read from ChapterEndHelper each time the packet is drawn.
        redPacketNumber.setText(ChapterEndHelper.getInstance().getCoinCount() + "金币");
        // An unclaimed packet gets the bright artwork and a click listener. A claimed one gets the
        // dimmed artwork and loses the listener, so it cannot be claimed again from this view.
        if (!isRedPacketGot) {

            ImageLoadUtil.loadImage(redPacketRoot.getContext(), R.drawable.chapter_end_red_packet_bg_no_get, redPacketBg);
            ImageLoadUtil.loadImage(redPacketRoot.getContext(), R.drawable.chapter_end_red_packet_no_get_icon, redPacketIcon);
            redPacketNumber.setTextColor(Color.parseColor("#ffffff"));
            redPacketMask.setVisibility(View.GONE);
            ReadSettingInfo info = AppDataDb.getReadSettingInfo();
            // Night mode or skin 5 swaps in the night artwork and grey text. The extra mask shows
            // only in night mode, not on skin 5 alone, and a null setting keeps the day look.
            if (info != null && (info.isNight() || info.getSkin() == 5)) {
                ImageLoadUtil.loadImage(redPacketRoot.getContext(), R.drawable.chapter_end_red_packet_bg_no_get_night, redPacketBg);
                ImageLoadUtil.loadImage(redPacketRoot.getContext(), R.drawable.chapter_end_red_packet_no_get_icon_night, redPacketIcon);
                redPacketNumber.setTextColor(Color.parseColor("#B2B2B2"));
                if (info.isNight()) redPacketMask.setVisibility(View.VISIBLE);
            }
            // A click goes to onRedPacketClick, which asks the activity to load the reward. This
            // view switches to the claimed look only when setRedPacketGot is called.
            redPacketRoot.setOnClickListener(view -> onRedPacketClick(view));
        } else {
            ImageLoadUtil.loadImage(redPacketRoot.getContext(), R.drawable.chapter_end_red_packet_bg_get, redPacketBg);
            ImageLoadUtil.loadImage(redPacketRoot.getContext(), R.drawable.chapter_end_red_packet_get_icon, redPacketIcon);
            redPacketNumber.setTextColor(Color.parseColor("#FDD0C7"));
            redPacketMask.setVisibility(View.GONE);


            ReadSettingInfo info = AppDataDb.getReadSettingInfo();
            if (info != null && (info.isNight() || info.getSkin() == 5)) {
                ImageLoadUtil.loadImage(redPacketRoot.getContext(), R.drawable.chapter_end_red_packet_bg_get_night, redPacketBg);
                ImageLoadUtil.loadImage(redPacketRoot.getContext(), R.drawable.chapter_end_red_packet_get_icon_night, redPacketIcon);
                redPacketNumber.setTextColor(Color.parseColor("#6B6B6B"));
                if (info.isNight()) redPacketMask.setVisibility(View.VISIBLE);
            }
            redPacketRoot.setOnClickListener(null);

        }
    }

    /**
     * Marks the packet claimed and restyles it in place without moving it, using the same day and
     * night rules as setRadPacketInfo, then reports a show event with type 2. Because
     * isRedPacketGot is now true, a redraw of the same chapter end keeps the claimed look.
     */
    public void setRedPacketGot() {
        isRedPacketGot = true;
        ImageLoadUtil.loadImage(redPacketRoot.getContext(), R.drawable.chapter_end_red_packet_bg_get, redPacketBg);
        ImageLoadUtil.loadImage(redPacketRoot.getContext(), R.drawable.chapter_end_red_packet_get_icon, redPacketIcon);
        redPacketNumber.setTextColor(Color.parseColor("#FDD0C7"));


        ReadSettingInfo info = AppDataDb.getReadSettingInfo();
        if (info != null && (info.isNight() || info.getSkin() == 5)) {
            ImageLoadUtil.loadImage(redPacketRoot.getContext(), R.drawable.chapter_end_red_packet_bg_get_night, redPacketBg);
            ImageLoadUtil.loadImage(redPacketRoot.getContext(), R.drawable.chapter_end_red_packet_get_icon_night, redPacketIcon);
            redPacketNumber.setTextColor(Color.parseColor("#6B6B6B"));
            if (info.isNight()) redPacketMask.setVisibility(View.VISIBLE);
        }

        redPacketRoot.setOnClickListener(null);
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");
        EventReporter.getInstance().reportEvent("12-36-1", "show", EventReporter.getInstance().buildParams(0, pageTag, params));

    }


    /**
     * Ignores fast double taps through ClickUtil, then asks ReadActivity to load the reward and
     * reports a click with type 1.
     */
    private void onRedPacketClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        ((ReadActivity) getContext()).loadRedPacketReward();

        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        EventReporter.getInstance().reportEvent("12-36-1", "click", EventReporter.getInstance().buildParams(0, pageTag, params));
    }


    /**
     * Goes through the two-argument constructor with null attributes, so the layout is still
     * inflated and the child views are found.
     */
    public RecomView(Context context) {
        this(context, null);
    }

    /**
     * Epoch time in milliseconds before which the reward entry is not offered; showChapterEnd
     * compares it with the clock.
     */
    private long chapterDelayTime = 0L;


    /**
     * Receives the touch-down events that onInterceptTouchEvent forwards.
     */
    public void setTouchEventListener(ScreenAdView.ScreenTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Supplies the flip-mode and ad-config checks. It must be set before showChapterEnd is called
     * with an ads config, because that path calls it directly.
     */
    public void setConfigListener(ScreenAdView.ScreenAdConfigListener configListener) {
        this.configListener = configListener;
    }

    ScreenAdView.ScreenTouchListener touchListener;
    ScreenAdView.ScreenAdConfigListener configListener;

    /**
     * Insertion order of the chapters passed to setChapterRecommended, used to evict the oldest
     * entry from recommendedMap.
     */
    private List<Integer> recommendedHistory;

    /**
     * Takes the gesture away from the child views once the finger has travelled far enough, so a
     * swipe that starts on a book or an ad is not consumed by that child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a config listener, or when the chapter-end ad does not allow flipping, every
        // touch goes to the children unchanged.
        if (configListener == null) {
            return false;
        }
        if (!chapterEndAd.isAdCanFlip()) {
            return false;
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - downX);
                // The threshold is 30 px of horizontal travel. In scroll flip mode vertical travel
                // is measured instead, so a 40 px downward drag is intercepted while a sideways
                // drag of the same length is not.
                boolean movedFarEnough = dx > 30;
                if (configListener.isScrollFlipMode()) {
                    movedFarEnough = Math.abs(y - downY) > 30;
                }
                if (movedFarEnough) {
                    return true;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                // Down events are never intercepted. They only record the origin and pass to the
                // touch listener, which must be set whenever the config listener is.
                downX = ev.getX();
                downY = ev.getY();
                touchListener.onTouch(ev);
                break;
            default:
        }
        return false;
    }


    /**
     * The delay is shared with the chapter-end ad, so both use the same cut-off.
     */
    public void setChapterDelayTime(long chapterDelayTime) {
        this.chapterDelayTime = chapterDelayTime;
        chapterEndAd.setChapterDelayTime(chapterDelayTime);
    }

    /**
     * Picks and lays out this chapter's end content. The red packet comes first if the chapter
     * qualifies and is not among the last chapters; without an ads config nothing shows; otherwise
     * books or an ad are chosen from chapterIndex, the ad start (curAdsPer) and the book start and
     * step. Example with curAdsPer 5, start 3 and step 2, not near the end and ad priority not 2:
     * index 2 shows nothing, 3 books, 4 nothing, 6 books and 7 an ad. Any exception is printed and
     * the area keeps its previous state.
     */
    @SuppressLint({"SetTextI18n", "CutPasteId"})
    public void showChapterEnd(int activeChapterNo, int userPermitChapterNo, int offsetY, int remainChapterNum, boolean hasBuy, boolean isM, ChapterAdsCfg adsCfg,
                               ReadEndRecomCfg recomCfg, int everyNumber, boolean isFromRefresh) {

        try {
            // Reset first, so a return on any path below leaves no stale show type. Later branches
            // set 1 for an ad, 2 for books and 3 for the red packet.
            AdChapterEnd.mChapterEndShowType = 0;
            // Chapter number the activity reports as valid; it is compared with the active chapter
            // to decide whether this is a red packet chapter.
            int cpd = ((ReadActivity) getContext()).getThisValidChapterNo();
            // Position of the chapter within what the user may read; every threshold below is
            // compared against it.
            int chapterIndex = userPermitChapterNo - activeChapterNo;
            //推荐书籍开始的章节与间隔
            int firstPer;
            // A start of 0 or less from the cache falls back to 1.
            if (TSBookCacheManager.getInstance().getYYTSChapterEndStart() <= 0)
                firstPer = 1;
            else
                firstPer = TSBookCacheManager.getInstance().getYYTSChapterEndStart();
            int secondPer;
            // The step counts skipped chapters, so the modulus is step + 1. Step 2 gives 3,
            // showing books every third chapter; a step of 0 or less gives 1, which is every
            // chapter.
            if (TSBookCacheManager.getInstance().getYYTSChapterEndStep() <= 0)
                secondPer = 1;
            else
                secondPer = TSBookCacheManager.getInstance().getYYTSChapterEndStep() + 1;
            isLoading = false;
            chapterId = activeChapterNo;
            // A refresh caused by a read-book click is not treated as a refresh.
            this.isFromRefresh = isFromRefresh && !ReadActivity.isReadBookClick;
            // Cleared so that showRewardVideoEntry only adds a height measured during this call.
            contentHeight = 0;

            //获取广告开始展示的章节
            int curAdsPer;
            // The chapter number in adsCfg is where ads begin. Without a config, curAdsPer is 0.
            if (adsCfg != null) {
                curAdsPer = adsCfg.getChapterNo();
                // The reward entry is offered only when all of these hold: the chapter is not
                // bought, isM is false, everyNumber is not 4, the device is online, the ad config
                // is not empty, rewarded time remains, ads have started for this chapter index and
                // the delay time has passed.
                if (!hasBuy && !isM && everyNumber != 4 && NetworkUtils.isConnected()
                        && !configListener.isAdConfigEmpty()
                        && AdLoader.getInstance().checkRewardVideoHaveTime()
                        && chapterIndex >= curAdsPer && chapterDelayTime <= System.currentTimeMillis()) {
                    // Posted, so the entry is positioned after the content chosen below has been
                    // set up and measured.
                    post(() -> showRewardVideoEntry(offsetY));

                } else {
                    findViewById(R.id.ll_reward_video).setVisibility(GONE);
                }
                // The tip shows the total free time and the remaining tries. A themeColor of 0
                // means no theme has been applied yet, so the tip keeps its own color.
                if (AdLoader.getInstance().checkRewardVideoHaveTime()) {
                    int residueTimes = AdLoader.getInstance().getRewardVideoResidueTimes();
                    if (themeColor != 0) {
                        rewardTip.setColor(themeColor);
                    }
                    rewardTip.setRewardTime(AdLoader.getInstance().getAdFreeTimes(), residueTimes);
                }
            } else {
                curAdsPer = 0;
            }
            //真实距离最后一章的数量
            int remainReadNumber = chapterCount - chapterIndex;
            // Number of final chapters reserved for end handling. It is 0 without a recommend
            // config, which makes isEndChapter false.
            int lastChapterNum = recomCfg != null ? recomCfg.getSiteChapterEndChapterNum() : 0;//最后几章的进行广告填充
            // Example: with 100 chapters and chapterIndex 98, 2 remain; with 3 reserved, that is
            // an end chapter.
            boolean isEndChapter = remainReadNumber < lastChapterNum;
            //首先校验是否需要展示红包
            if (ChapterEndHelper.getInstance().isRedPacketChapter(activeChapterNo, cpd) && !isEndChapter) {
                // Reads the per-chapter ad flag stored by setCountConfig. If none was stored for
                // this chapter, unboxing null throws and the catch at the end of the method stops
                // the call.
                int isAd = countConfig.get("isShowAd" + userPermitChapterNo);
                if (isAd == 1) {
                    // If the same chapter is redrawn after a read-book click, the flag is consumed
                    // and the prepared packet is kept. Otherwise a new chapter resets the claimed
                    // state and a fresh packet is prepared.
                    if (lastChapterId == userPermitChapterNo && ReadActivity.isReadBookClick) {
                        ReadActivity.isReadBookClick = false;
                    } else {
                        if (lastChapterId != userPermitChapterNo) {
                            isRedPacketGot = false;
                        }
                        lastChapterId = userPermitChapterNo;
                        ChapterEndHelper.getInstance().prepareRedPacket(cpd, userPermitChapterNo, pageTag);
                    }
                    setRadPacketInfo(offsetY);
                } else {
                    hideBookViews();
                    hideRecomViews();
                    redPacketRoot.setVisibility(GONE);
                }
                // The red packet path always ends here, whether it showed the packet or cleared
                // the area.
                return;
            } else if (ReadActivity.isReadBookClick && redPacketRoot.getVisibility() == VISIBLE) {
                // Keeps a packet already on screen when the redraw comes from a read-book click,
                // even though the chapter check above did not match.
                ReadActivity.isReadBookClick = false;
                setRadPacketInfo(offsetY);
                return;
            }
            // From here on, only books, an ad or nothing can show.
            redPacketRoot.setVisibility(GONE);
            if (adsCfg == null) {
                hideBookViews();
                hideRecomViews();
                return;
            }
            // Before both the ad start and the book start, nothing is shown.
            if (chapterIndex < curAdsPer && chapterIndex < firstPer) {
                hideBookViews();
                hideRecomViews();
                return;
            }
            if (chapterIndex < curAdsPer) {
                //需要按照每隔N章节展示
                if ((chapterIndex - firstPer) % secondPer != 0) {
                    hideBookViews();
                    hideRecomViews();
                    return;
                }
                // Before ads start, books are the only option; if they show, the ad wrapper is
                // hidden.
                boolean isShow = loadChapterEndBooks(userPermitChapterNo, offsetY);
                if (isShow) {
                    AdChapterEnd.mChapterEndShowType = 2;
                    //切换指定内容
                    if (adWrapper.getVisibility() == View.VISIBLE) {
                        adWrapper.setVisibility(View.GONE);
                    }
                }
            } else if (isEndChapter) {
                // Near the end, books replace the ad when the cache reports chapter-end book
                // support, using the same start and step rule.
                if (TSBookCacheManager.getInstance().isReadChapterEndSupportYYTS()) {
                    if ((chapterIndex - firstPer) % secondPer != 0) {
                        hideBookViews();
                        hideRecomViews();
                        return;
                    }
                    boolean isShow = loadChapterEndBooks(userPermitChapterNo, offsetY);
                    if (isShow) {
                        AdChapterEnd.mChapterEndShowType = 2;
                        //切换指定内容
                        if (adWrapper.getVisibility() == View.VISIBLE) {
                            adWrapper.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Otherwise an ad is shown, provided the chapter was not bought and its ad
                    // flag is 1.
                    int isAd = countConfig.get("isShowAd" + userPermitChapterNo);
                    if (hasBuy || isAd != 1) {
                        hideBookViews();
                        hideRecomViews();
                        return;
                    }
                    // switchingAd runs for a new chapter, or for the same chapter when the redraw
                    // is not from a read-book click. A read-book redraw of the same chapter
                    // consumes the flag and keeps the current ad.
                    if (lastChapterId == userPermitChapterNo && ReadActivity.isReadBookClick) {
                        ReadActivity.isReadBookClick = false;
                    } else {
                        lastChapterId = userPermitChapterNo;
                        chapterEndAd.switchingAd();
                    }
                    // show reports whether an ad was displayed. Only then are the book roots
                    // hidden and the show type set to 1.
                    boolean isShow = chapterEndAd.show(activeChapterNo, userPermitChapterNo, isM, adsCfg, offsetY);
                    if (isShow) {
                        AdChapterEnd.mChapterEndShowType = 1;
                        //切换指定内容
                        if (bookRoot.getVisibility() == View.VISIBLE) {
                            bookRoot.setVisibility(View.GONE);
                        }

                        if (book3nRoot.getVisibility() == View.VISIBLE) {
                            book3nRoot.setVisibility(View.GONE);
                        }
                        if (matterRoot.getVisibility() == View.VISIBLE) {
                            matterRoot.setVisibility(View.GONE);
                        }
                        //隐藏推荐书籍
                        hideBookViews();
                    }
                }
            } else if (chapterIndex < firstPer) {
                // Ads have started but book recommendations have not, so only an ad can show, with
                // the same bought and flag checks.
                int isAd = countConfig.get("isShowAd" + userPermitChapterNo);
                if (hasBuy || isAd != 1) {
                    hideBookViews();
                    hideRecomViews();
                    return;
                }
                if (lastChapterId == userPermitChapterNo && ReadActivity.isReadBookClick) {
                    ReadActivity.isReadBookClick = false;
                } else {
                    lastChapterId = userPermitChapterNo;
                    chapterEndAd.switchingAd();
                }
                boolean isShow = chapterEndAd.show(activeChapterNo, userPermitChapterNo, isM, adsCfg, offsetY);
                if (isShow) {
                    AdChapterEnd.mChapterEndShowType = 1;
                    //切换指定内容
                    if (bookRoot.getVisibility() == View.VISIBLE) {
                        bookRoot.setVisibility(View.GONE);
                    }

                    if (book3nRoot.getVisibility() == View.VISIBLE) {
                        book3nRoot.setVisibility(View.GONE);
                    }
                    if (matterRoot.getVisibility() == View.VISIBLE) {
                        matterRoot.setVisibility(View.GONE);
                    }
                    //隐藏推荐书籍
                    hideBookViews();
                }
            } else if (chapterIndex >= curAdsPer) {
                // Reached only when chapterIndex is at or past the ad start. Priority type 2 means
                // ad first, with books as the fallback; that fallback sets show type 2 even if
                // loadChapterEndBooks found nothing.
                if (!hasBuy && TSBookReadChapterEndCache.getInstance().priorityType == 2) {
                    //广告优先，展示失败时展示推荐书籍
                    int isAd = countConfig.get("isShowAd" + userPermitChapterNo);
                    if (isAd != 1) {
                        hideBookViews();
                        hideRecomViews();
                        return;
                    }
                    if (lastChapterId == userPermitChapterNo && ReadActivity.isReadBookClick) {
                        ReadActivity.isReadBookClick = false;
                    } else {
                        lastChapterId = userPermitChapterNo;
                        chapterEndAd.switchingAd();
                    }
                    boolean isShow = chapterEndAd.show(activeChapterNo, userPermitChapterNo, isM, adsCfg, offsetY);
                    if (isShow) {
                        AdChapterEnd.mChapterEndShowType = 1;
                        //切换指定内容
                        if (bookRoot.getVisibility() == View.VISIBLE) {
                            bookRoot.setVisibility(View.GONE);
                        }

                        if (book3nRoot.getVisibility() == View.VISIBLE) {
                            book3nRoot.setVisibility(View.GONE);
                        }
                        if (matterRoot.getVisibility() == View.VISIBLE) {
                            matterRoot.setVisibility(View.GONE);
                        }
                        //隐藏推荐书籍
                        hideBookViews();
                    } else {
                        loadChapterEndBooks(userPermitChapterNo, offsetY);
                        AdChapterEnd.mChapterEndShowType = 2;
                    }
                } else if ((chapterIndex - firstPer) % secondPer == 0) {
                    // Otherwise books show on interval chapters and an ad shows on the rest.
                    boolean isShow = loadChapterEndBooks(userPermitChapterNo, offsetY);
                    if (isShow) {
                        AdChapterEnd.mChapterEndShowType = 2;
                        //切换指定内容
                        if (adWrapper.getVisibility() == View.VISIBLE) {
                            adWrapper.setVisibility(View.GONE);
                        }
                    }
                } else {
                    int isAd = countConfig.get("isShowAd" + userPermitChapterNo);
                    if (hasBuy || isAd != 1) {
                        hideBookViews();
                        hideRecomViews();
                        return;
                    }
                    if (lastChapterId == userPermitChapterNo && ReadActivity.isReadBookClick) {
                        ReadActivity.isReadBookClick = false;
                    } else {
                        lastChapterId = userPermitChapterNo;
                        chapterEndAd.switchingAd();
                    }
                    boolean isShow = chapterEndAd.show(activeChapterNo, userPermitChapterNo, isM, adsCfg, offsetY);
                    if (isShow) {
                        AdChapterEnd.mChapterEndShowType = 1;
                        //切换指定内容
                        if (bookRoot.getVisibility() == View.VISIBLE) {
                            bookRoot.setVisibility(View.GONE);
                        }

                        if (book3nRoot.getVisibility() == View.VISIBLE) {
                            book3nRoot.setVisibility(View.GONE);
                        }
                        if (matterRoot.getVisibility() == View.VISIBLE) {
                            matterRoot.setVisibility(View.GONE);
                        }
                        //隐藏推荐书籍
                        hideBookViews();
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, leaving whatever views were already set. These
            // include a missing countConfig entry and a host that is not a ReadActivity.
            e.printStackTrace();
        }
    }


    /**
     * True when this whole view is visible, whichever block inside it is showing.
     */
    public boolean isRecomShown() {
        return this.getVisibility() == VISIBLE;
    }

    /**
     * 加载章末广告
     */
    public int loadAdOnState(int activeChapterNo, int offsetY, boolean hasBuy, ChapterAdsCfg adsCfg, boolean isFromRefresh) {
        // A refresh loads nothing. Otherwise the ad is loaded when ads have priority (type 2), or
        // when chapter-end books are not supported.
        if (!isFromRefresh) {
            if (TSBookReadChapterEndCache.getInstance().priorityType == 2) {
                chapterEndAd.loadOnState(activeChapterNo, offsetY, hasBuy, adsCfg);
            } else {
                //TS关闭章末支持的情况下
                if (!TSBookCacheManager.getInstance().isReadChapterEndSupportYYTS()) {
                    chapterEndAd.loadOnState(activeChapterNo, offsetY, hasBuy, adsCfg);
                }
            }
        }
        // Always returns 0.
        return 0;
    }

    /**
     * Stores the chapter's grid count, list count and ad flag under keys made of the name plus the
     * chapter number, so chapter 12 gives isShowAd12. It must run for a chapter before
     * showChapterEnd or loadChapterEndBooks reads that chapter, and a later call for the same
     * chapter overwrites the values.
     */
    public void setCountConfig(int chapterId, int matterCount, int bookCount, int isAd) {
        countConfig.put("needGridCount" + chapterId, matterCount);
        countConfig.put("needListCount" + chapterId, bookCount);
        countConfig.put("isShowAd" + chapterId, isAd);
    }

    /**
     * 加载章末推荐书籍
     *
     * @param cpd
     */
    public boolean loadChapterEndBooks(int cpd, int offsetY) {
        // Fresh path, for a new chapter or a redraw not caused by a read-book click. The else
        // branch reuses the books already shown after such a click.
        if (lastChapterId != cpd || !ReadActivity.isReadBookClick) {
            if (lastChapterId != cpd) {
                lastChapterId = cpd;
            }
            //隐藏书籍的
            hideBookViews();
            hideRecomViews();
            //推荐章节必须有足够的内容支撑，否则不提供
            try {
                // These assign the fields, which the redraw path later compares against. A missing
                // entry throws on unboxing and is caught below.
                needGridCount = countConfig.get("needGridCount" + cpd);
                needListCount = countConfig.get("needListCount" + cpd);
                // Both counts at 0 or less means no room was judged available for books.
                if (needGridCount <= 0 && needListCount <= 0) {
                    hideRecomViews();
                    return false;
                }
                recommendBooks = new ArrayList<>();
                // The cache fills recommendBooks and returns which layout to use. The list must
                // not exceed that layout's slots (3 for a row, 6 for the grid), because the loops
                // index the arrays directly; an overflow is caught below and returns false.
                recommendType = TSBookReadChapterEndCache.getInstance().getChapterEndBooks(recommendBooks, needGridCount, needListCount, chapterId + "", 3);
                if (recommendBooks.size() > 0) {
                    if (recommendType == 1) {
                        if (book3nRoot.getVisibility() == VISIBLE) {
                            book3nRoot.setVisibility(GONE);
                        }
                        // Within type 1, the first book's type picks the layout: 1 means the
                        // single row, anything else the multi-row layout.
                        if (recommendBooks.get(0).type == 1) {
                            //推荐一行
                            if (matterRoot.getVisibility() == VISIBLE) {
                                matterRoot.setVisibility(GONE);
                            }
                            if (bookRoot.getVisibility() == GONE)
                                bookRoot.setVisibility(VISIBLE);
                            // Root-level exposure statistics use key 2 for both row layouts and
                            // key 3 for the grid. The click handlers reuse the same keys.
                            TSBookCacheManager.getInstance().getStaticMapForRoot(2, chapterId, recommendBooks.get(0), 3, pageTag);
                            for (int i = 0; i < recommendBooks.size(); i++) {
                                TSBookBean bookBean = recommendBooks.get(i);
                                bookViews[i].setData(bookBean, chapterId, pageTag, fontColor, isNight, bookRoot.findViewById(R.id.chapter_book_text_title), bookRoot.findViewById(R.id.chapter_end_book_mask));
                                bookViews[i].setColor(bookBean, fontColor, isNight, bookRoot.findViewById(R.id.chapter_book_text_title), bookRoot.findViewById(R.id.chapter_end_book_mask));
                                // Each bound book records an exposure statistic with false; the
                                // click handlers record the same statistic with true.
                                TSBookCacheManager.getInstance().addStatic(3, bookBean.bookId, false, pageTag, TSBookCacheManager.getInstance().getStaticMap(2, chapterId, bookBean));
                                bookViews[i].setOnClickListener(view -> onBookViewClick(bookBean, view));

                            }
                            //设置位置
                            LayoutParams bookRootParams = (LayoutParams) bookRoot.getLayoutParams();
                            bookRootParams.topMargin = offsetY + (int) ScreenUtils.dpToPx(context, 30.0f);
                            bookRoot.setLayoutParams(bookRootParams);
                            // Measuring with unspecified specs gives the height the root wants,
                            // whatever space is left. showRewardVideoEntry needs that height to
                            // stack the reward entry under the root.
                            int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            bookRoot.measure(w, h);
                            contentHeight = bookRoot.getMeasuredHeight();
                        } else {
                            //推荐几行
                            if (bookRoot.getVisibility() == VISIBLE) {
                                bookRoot.setVisibility(GONE);
                            }
                            if (matterRoot.getVisibility() == GONE)
                                matterRoot.setVisibility(VISIBLE);
                            TSBookCacheManager.getInstance().getStaticMapForRoot(2, chapterId, recommendBooks.get(0), 3, pageTag);
                            for (int i = 0; i < recommendBooks.size(); i++) {
                                TSBookBean bookBean = recommendBooks.get(i);
                                matterViews[i].setData(bookBean, chapterId, pageTag, fontColor, isNight, matterRoot.findViewById(R.id.chapter_end_book_mask));
                                matterViews[i].setColor(bookBean, fontColor, isNight, matterRoot.findViewById(R.id.chapter_end_book_mask));
                                TSBookCacheManager.getInstance().addStatic(3, bookBean.bookId, false, pageTag, TSBookCacheManager.getInstance().getStaticMap(2, chapterId, bookBean));
                                matterViews[i].setOnClickListener(view -> onMatterBookClick(bookBean, view));
                            }
                            //设置位置
                            LayoutParams matterRootParams = (LayoutParams) matterRoot.getLayoutParams();
                            matterRootParams.topMargin = offsetY + (int) ScreenUtils.dpToPx(context, 30.0f);
                            matterRoot.setLayoutParams(matterRootParams);
                            int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            matterRoot.measure(w, h);
                            contentHeight = matterRoot.getMeasuredHeight();
                        }
                    } else {
                        if (bookRoot.getVisibility() == VISIBLE) {
                            bookRoot.setVisibility(GONE);
                        }
                        if (matterRoot.getVisibility() == VISIBLE) {
                            matterRoot.setVisibility(GONE);
                        }
                        if (book3nRoot.getVisibility() == GONE)
                            book3nRoot.setVisibility(VISIBLE);
                        TSBookCacheManager.getInstance().getStaticMapForRoot(3, chapterId, recommendBooks.get(0), 3, pageTag);
                        for (int i = 0; i < recommendBooks.size(); i++) {
                            TSBookBean bookBean = recommendBooks.get(i);
                            book3nViews[i].setData(recommendBooks.get(i));
                            book3nViews[i].setColor(fontColor, isNight, book3nRoot.findViewById(R.id.chapter_book3n_text_title), book3nRoot.findViewById(R.id.chapter_end_book_mask));
                            TSBookCacheManager.getInstance().addStatic(3, bookBean.bookId, false, pageTag, TSBookCacheManager.getInstance().getStaticMap(3, chapterId, bookBean));
                            book3nViews[i].setOnClickListener(view -> onBook3NItemClick(bookBean, view));
                        }
                        //设置位置
                        LayoutParams book3nRootParams = (LayoutParams) book3nRoot.getLayoutParams();
                        book3nRootParams.topMargin = offsetY + (int) ScreenUtils.dpToPx(context, 30.0f);
                        book3nRoot.setLayoutParams(book3nRootParams);
                        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                        book3nRoot.measure(w, h);
                        contentHeight = book3nRoot.getMeasuredHeight();
                    }
                    if (adWrapper.getVisibility() == View.VISIBLE) {
                        adWrapper.setVisibility(View.GONE);
                    }
                    // Returns true only here, when books were fetched and bound; an empty list or
                    // an exception returns false.
                    return true;
                } else {
                    if (book3nRoot.getVisibility() == VISIBLE) {
                        book3nRoot.setVisibility(GONE);
                    }
                    if (bookRoot.getVisibility() == VISIBLE) {
                        bookRoot.setVisibility(GONE);
                    }
                    if (matterRoot.getVisibility() == VISIBLE) {
                        matterRoot.setVisibility(GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else {
            // Redraw after a read-book click on the same chapter: the flag is consumed and
            // recommendBooks is reused where possible, and the reuse branch records no new
            // exposures. This path returns false whatever it shows.
            ReadActivity.isReadBookClick = false;
            // The local variables shadow the fields. The locals hold this chapter's configured
            // counts, while the fields hold the counts from the last fetch.
            int needGridCount = countConfig.get("needGridCount" + cpd);
            int needListCount = countConfig.get("needListCount" + cpd);
            // If the last fetch had no room at all, any leftover list is cleared so it is not
            // reused.
            if (this.needGridCount == 0 && this.needListCount == 0) {
                if (recommendBooks != null && recommendBooks.size() != 0) {
                    recommendBooks.clear();
                }
            }
            // There is some room now: reuse the list if it has books, otherwise fetch.
            if (needGridCount > 0 || needListCount > 0) {
                if (recommendBooks != null && recommendBooks.size() > 0) {
                    if (recommendType == 1) {
                        if (book3nRoot.getVisibility() == VISIBLE) {
                            book3nRoot.setVisibility(GONE);
                        }
                        if (recommendBooks.get(0).type == 1) {
                            //推荐一行
                            if (matterRoot.getVisibility() == VISIBLE) {
                                matterRoot.setVisibility(GONE);
                            }
                            // The root reappears only if the current list count is at least the
                            // one the books were fetched for. For example, books fetched with 3
                            // and a current count of 2 leave the row hidden.
                            if (needListCount >= this.needListCount) {
                                bookRoot.setVisibility(VISIBLE);
                            } else {
                                bookRoot.setVisibility(GONE);
                            }
                            // Reused books only need their slots made visible and recolored; their
                            // data and listeners are still bound.
                            for (int i = 0; i < recommendBooks.size(); i++) {
                                bookViews[i].setVisibility(VISIBLE);
                                bookViews[i].setColor(recommendBooks.get(i), fontColor, isNight, bookRoot.findViewById(R.id.chapter_book_text_title), bookRoot.findViewById(R.id.chapter_end_book_mask));
                            }
                            //设置位置
                            LayoutParams bookRootParams = (LayoutParams) bookRoot.getLayoutParams();
                            bookRootParams.topMargin = offsetY + (int) ScreenUtils.dpToPx(context, 30.0f);
                            bookRoot.setLayoutParams(bookRootParams);
                            int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            bookRoot.measure(w, h);
                            contentHeight = bookRoot.getMeasuredHeight();
                        } else {
                            //推荐几行
                            if (bookRoot.getVisibility() == VISIBLE) {
                                bookRoot.setVisibility(GONE);
                            }
                            if (needListCount >= this.needListCount) {
                                matterRoot.setVisibility(VISIBLE);
                            } else {
                                matterRoot.setVisibility(GONE);
                            }
                            for (int i = 0; i < recommendBooks.size(); i++) {
                                matterViews[i].setVisibility(VISIBLE);
                                matterViews[i].setColor(recommendBooks.get(i), fontColor, isNight, matterRoot.findViewById(R.id.chapter_end_book_mask));
                            }
                            //设置位置
                            LayoutParams matterRootParams = (LayoutParams) matterRoot.getLayoutParams();
                            matterRootParams.topMargin = offsetY + (int) ScreenUtils.dpToPx(context, 30.0f);
                            matterRoot.setLayoutParams(matterRootParams);
                            int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            matterRoot.measure(w, h);
                            contentHeight = matterRoot.getMeasuredHeight();
                        }
                    } else {
                        if (bookRoot.getVisibility() == VISIBLE) {
                            bookRoot.setVisibility(GONE);
                        }
                        if (matterRoot.getVisibility() == VISIBLE) {
                            matterRoot.setVisibility(GONE);
                        }
                        if (needGridCount >= this.needGridCount) {
                            book3nRoot.setVisibility(VISIBLE);
                        } else {
                            book3nRoot.setVisibility(GONE);
                        }
                        for (int i = 0; i < recommendBooks.size(); i++) {
                            book3nViews[i].setVisibility(VISIBLE);
                            book3nViews[i].setColor(fontColor, isNight, book3nRoot.findViewById(R.id.chapter_book3n_text_title), book3nRoot.findViewById(R.id.chapter_end_book_mask));
                        }
                        //设置位置
                        LayoutParams book3nRootParams = (LayoutParams) book3nRoot.getLayoutParams();
                        book3nRootParams.topMargin = offsetY + (int) ScreenUtils.dpToPx(context, 30.0f);
                        book3nRoot.setLayoutParams(book3nRootParams);
                        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                        book3nRoot.measure(w, h);
                        contentHeight = book3nRoot.getMeasuredHeight();
                    }
                    if (adWrapper.getVisibility() == View.VISIBLE) {
                        adWrapper.setVisibility(View.GONE);
                    }
                } else {//当前没有，从缓存拿
                    // With no books in hand, fetch again as on the fresh path, but with the second
                    // set of click handlers.
                    recommendBooks = new ArrayList<>();
                    recommendType = TSBookReadChapterEndCache.getInstance().getChapterEndBooks(recommendBooks, needGridCount, needListCount, chapterId + "", 3);
                    if (recommendBooks.size() > 0) {
                        if (recommendType == 1) {
                            // Only the count for the layout actually used is updated, so the next
                            // reuse compares against it.
                            this.needListCount = needListCount;
                            if (book3nRoot.getVisibility() == VISIBLE) {
                                book3nRoot.setVisibility(GONE);
                            }
                            if (recommendBooks.get(0).type == 1) {
                                if (matterRoot.getVisibility() == VISIBLE) {
                                    matterRoot.setVisibility(GONE);
                                }
                                if (bookRoot.getVisibility() == GONE)
                                    bookRoot.setVisibility(VISIBLE);
                                TSBookCacheManager.getInstance().getStaticMapForRoot(2, chapterId, recommendBooks.get(0), 3, pageTag);
                                for (int i = 0; i < recommendBooks.size(); i++) {
                                    TSBookBean bookBean = recommendBooks.get(i);
                                    bookViews[i].setData(bookBean, chapterId, pageTag, fontColor, isNight, bookRoot.findViewById(R.id.chapter_book_text_title), bookRoot.findViewById(R.id.chapter_end_book_mask));
                                    bookViews[i].setColor(bookBean, fontColor, isNight, bookRoot.findViewById(R.id.chapter_book_text_title), bookRoot.findViewById(R.id.chapter_end_book_mask));
                                    TSBookCacheManager.getInstance().addStatic(3, bookBean.bookId, false, pageTag, TSBookCacheManager.getInstance().getStaticMap(2, chapterId, bookBean));
                                    bookViews[i].setOnClickListener(view -> onBookViewItemClick(bookBean, view));
                                }
                                //设置位置
                                LayoutParams bookRootParams = (LayoutParams) bookRoot.getLayoutParams();
                                bookRootParams.topMargin = offsetY + (int) ScreenUtils.dpToPx(context, 30.0f);
                                bookRoot.setLayoutParams(bookRootParams);
                                int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                                int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                                bookRoot.measure(w, h);
                                contentHeight = bookRoot.getMeasuredHeight();
                            } else {
                                if (bookRoot.getVisibility() == VISIBLE) {
                                    bookRoot.setVisibility(GONE);
                                }
                                if (matterRoot.getVisibility() == GONE)
                                    matterRoot.setVisibility(VISIBLE);
                                TSBookCacheManager.getInstance().getStaticMapForRoot(2, chapterId, recommendBooks.get(0), 3, pageTag);
                                for (int i = 0; i < recommendBooks.size(); i++) {
                                    TSBookBean bookBean = recommendBooks.get(i);
                                    matterViews[i].setData(bookBean, chapterId, pageTag, fontColor, isNight, matterRoot.findViewById(R.id.chapter_end_book_mask));
                                    matterViews[i].setColor(bookBean, fontColor, isNight, matterRoot.findViewById(R.id.chapter_end_book_mask));
                                    TSBookCacheManager.getInstance().addStatic(3, bookBean.bookId, false, pageTag, TSBookCacheManager.getInstance().getStaticMap(2, chapterId, bookBean));
                                    matterViews[i].setOnClickListener(view -> onMatterItemClick(bookBean, view));
                                }
                                //设置位置
                                LayoutParams matterRootParams = (LayoutParams) matterRoot.getLayoutParams();
                                matterRootParams.topMargin = offsetY + (int) ScreenUtils.dpToPx(context, 30.0f);
                                matterRoot.setLayoutParams(matterRootParams);
                                int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                                int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                                matterRoot.measure(w, h);
                                contentHeight = matterRoot.getMeasuredHeight();
                            }
                        } else {
                            this.needGridCount = needGridCount;
                            if (bookRoot.getVisibility() == VISIBLE) {
                                bookRoot.setVisibility(GONE);
                            }
                            if (matterRoot.getVisibility() == VISIBLE) {
                                matterRoot.setVisibility(GONE);
                            }
                            if (book3nRoot.getVisibility() == GONE)
                                book3nRoot.setVisibility(VISIBLE);
                            TSBookCacheManager.getInstance().getStaticMapForRoot(3, chapterId, recommendBooks.get(0), 3, pageTag);
                            for (int i = 0; i < recommendBooks.size(); i++) {
                                TSBookBean bookBean = recommendBooks.get(i);
                                book3nViews[i].setData(recommendBooks.get(i));
                                book3nViews[i].setColor(fontColor, isNight, book3nRoot.findViewById(R.id.chapter_book3n_text_title), book3nRoot.findViewById(R.id.chapter_end_book_mask));
                                TSBookCacheManager.getInstance().addStatic(3, bookBean.bookId, false, pageTag, TSBookCacheManager.getInstance().getStaticMap(3, chapterId, bookBean));
                                book3nViews[i].setOnClickListener(view -> onBook3NClick(bookBean, view));
                            }
                            //设置位置
                            LayoutParams book3nRootParams = (LayoutParams) book3nRoot.getLayoutParams();
                            book3nRootParams.topMargin = offsetY + (int) ScreenUtils.dpToPx(context, 30.0f);
                            book3nRoot.setLayoutParams(book3nRootParams);
                            int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            book3nRoot.measure(w, h);
                            contentHeight = book3nRoot.getMeasuredHeight();
                        }
                        if (adWrapper.getVisibility() == View.VISIBLE) {
                            adWrapper.setVisibility(View.GONE);
                        }
                    } else {
                        if (book3nRoot.getVisibility() == VISIBLE) {
                            book3nRoot.setVisibility(GONE);
                        }
                        if (bookRoot.getVisibility() == VISIBLE) {
                            bookRoot.setVisibility(GONE);
                        }
                        if (matterRoot.getVisibility() == VISIBLE) {
                            matterRoot.setVisibility(GONE);
                        }
                    }
                }
                // Reached after a reuse or a fetch; the caller cannot tell whether books were
                // shown.
                return false;
            } else {
                if (book3nRoot.getVisibility() == VISIBLE) {
                    book3nRoot.setVisibility(GONE);
                }
                if (bookRoot.getVisibility() == VISIBLE) {
                    bookRoot.setVisibility(GONE);
                }
                if (matterRoot.getVisibility() == VISIBLE) {
                    matterRoot.setVisibility(GONE);
                }
                return false;
            }
        }
    }

    /**
     * Grid and list counts that the current recommendBooks were fetched for, compared on a redraw.
     */
    private int needGridCount;
    private int needListCount;

    /**
     * Per-chapter counts and ad flag filled by setCountConfig, keyed by name plus chapter number.
     */
    private Map<String, Integer> countConfig;

    /**
     * Grid book click. The five book click handlers differ only in the statistics key (3 for the
     * grid, 2 for the rows) and in which view's context they cast to Activity.
     */
    private void onBook3NItemClick(TSBookBean bookBean, View view) {
        // Network type 0 is treated as offline: a toast is shown and nothing is recorded or
        // opened.
        if (AppUtils.getNetworkType(getContext()) == 0) {
            ToastUtil.showToast(getContext(), "当前无网络，请重试", 0);
        } else {
            TSBookCacheManager.getInstance().addStatic(3, bookBean.bookId, true, pageTag, TSBookCacheManager.getInstance().getStaticMap(3, chapterId, bookBean));
            // The click trace is built from the same statistics map as the click record and stored
            // on the bean, so the opened page can carry it.
            String clickTrace = EventReporter.getInstance().getClickTrace("", "12-28-6", bookBean.bookId + "", TSBookCacheManager.getInstance().getStaticMap(3, chapterId, bookBean));
            bookBean.clickTrace = clickTrace;
            // Links to the in-app book reader are sent as an EventBus post of the bean for a
            // subscriber to handle. Any other link is opened by AppUtils, which needs the context
            // to be an Activity.
            if (bookBean.jumpUrl.contains("evveza://bookStore/bookRead")) {
                EventBus.getDefault().post(bookBean);
            } else {
                AppUtils.jumpByUrl((Activity) getContext(), bookBean.jumpUrl, bookBean.bookName, clickTrace, bookBean.imageUrl);
            }
        }
    }

    /**
     * Same behaviour as onBook3NItemClick, attached on the redraw fetch path.
     */
    private void onBook3NClick(TSBookBean bookBean, View view) {
        if (AppUtils.getNetworkType(getContext()) == 0) {
            ToastUtil.showToast(getContext(), "当前无网络，请重试", 0);
        } else {
            TSBookCacheManager.getInstance().addStatic(3, bookBean.bookId, true, pageTag, TSBookCacheManager.getInstance().getStaticMap(3, chapterId, bookBean));
            String clickTrace = EventReporter.getInstance().getClickTrace("", "12-28-6", bookBean.bookId + "", TSBookCacheManager.getInstance().getStaticMap(3, chapterId, bookBean));
            bookBean.clickTrace = clickTrace;
            if (bookBean.jumpUrl.contains("evveza://bookStore/bookRead")) {
                EventBus.getDefault().post(bookBean);
            } else {
                AppUtils.jumpByUrl((Activity) getContext(), bookBean.jumpUrl, bookBean.bookName, clickTrace, bookBean.imageUrl);
            }
        }
    }

    //书籍被点击
    private void onBookViewClick(TSBookBean bookBean, View view) {
        // Single-row click on the fresh path, using statistics key 2.
        if (AppUtils.getNetworkType(getContext()) == 0) {
            ToastUtil.showToast(getContext(), "当前无网络，请重试", 0);
        } else {
            TSBookCacheManager.getInstance().addStatic(3, bookBean.bookId, true, pageTag, TSBookCacheManager.getInstance().getStaticMap(2, chapterId, bookBean));
            String clickTrace = EventReporter.getInstance().getClickTrace("", "12-28-6", bookBean.bookId + "", TSBookCacheManager.getInstance().getStaticMap(2, chapterId, bookBean));
            bookBean.clickTrace = clickTrace;
            if (bookBean.jumpUrl.contains("evveza://bookStore/bookRead")) {
                EventBus.getDefault().post(bookBean);
            } else {
                AppUtils.jumpByUrl((Activity) getContext(), bookBean.jumpUrl, bookBean.bookName, clickTrace, bookBean.imageUrl);
            }
        }
    }

    //书籍被点击
    private void onMatterBookClick(TSBookBean bookBean, View view) {
        if (AppUtils.getNetworkType(getContext()) == 0) {
            ToastUtil.showToast(getContext(), "当前无网络，请重试", 0);
        } else {
            TSBookCacheManager.getInstance().addStatic(3, bookBean.bookId, true, pageTag, TSBookCacheManager.getInstance().getStaticMap(2, chapterId, bookBean));
            String clickTrace = EventReporter.getInstance().getClickTrace("", "12-28-6", bookBean.bookId + "", TSBookCacheManager.getInstance().getStaticMap(2, chapterId, bookBean));
            bookBean.clickTrace = clickTrace;
            if (bookBean.jumpUrl.contains("evveza://bookStore/bookRead")) {
                EventBus.getDefault().post(bookBean);
            } else {
                // Uses adWrapper's context as the Activity for the jump.
                AppUtils.jumpByUrl((Activity) adWrapper.getContext(), bookBean.jumpUrl, bookBean.bookName, clickTrace, bookBean.imageUrl);
            }
        }
    }

    //书籍被点击
    private void onMatterItemClick(TSBookBean bookBean, View view) {
        if (AppUtils.getNetworkType(getContext()) == 0) {
            ToastUtil.showToast(getContext(), "当前无网络，请重试", 0);
        } else {
            TSBookCacheManager.getInstance().addStatic(3, bookBean.bookId, true, pageTag, TSBookCacheManager.getInstance().getStaticMap(2, chapterId, bookBean));
            String clickTrace = EventReporter.getInstance().getClickTrace("", "12-28-6", bookBean.bookId + "", TSBookCacheManager.getInstance().getStaticMap(2, chapterId, bookBean));
            bookBean.clickTrace = clickTrace;
            if (bookBean.jumpUrl.contains("evveza://bookStore/bookRead")) {
                EventBus.getDefault().post(bookBean);
            } else {
                AppUtils.jumpByUrl((Activity) adWrapper.getContext(), bookBean.jumpUrl, bookBean.bookName, clickTrace, bookBean.imageUrl);
            }
        }
    }

    /**
     * Single-row click attached on the redraw fetch path, with the same steps as onBookViewClick.
     */
    private void onBookViewItemClick(TSBookBean bookBean, View view) {
        if (AppUtils.getNetworkType(getContext()) == 0) {
            ToastUtil.showToast(getContext(), "当前无网络，请重试", 0);
        } else {
            TSBookCacheManager.getInstance().addStatic(3, bookBean.bookId, true, pageTag, TSBookCacheManager.getInstance().getStaticMap(2, chapterId, bookBean));
            String clickTrace = EventReporter.getInstance().getClickTrace("", "12-28-6", bookBean.bookId + "", TSBookCacheManager.getInstance().getStaticMap(2, chapterId, bookBean));
            bookBean.clickTrace = clickTrace;
            if (bookBean.jumpUrl.contains("evveza://bookStore/bookRead")) {
                EventBus.getDefault().post(bookBean);
            } else {
                AppUtils.jumpByUrl((Activity) getContext(), bookBean.jumpUrl, bookBean.bookName, clickTrace, bookBean.imageUrl);
            }
        }
    }


    /**
     * 设置主题颜色
     *
     * @param skinTheme
     * @param themeColor
     * @param fontColor
     * @param bgColor
     * @param isNight
     */
    public void applyTheme(int skinTheme, int themeColor, int fontColor, int bgColor, boolean isNight) {
        // The colors are stored before anything can throw, so later binds in loadChapterEndBooks
        // use them.
        this.themeColor = themeColor;
        this.fontColor = fontColor;
        this.bgColor = bgColor;
        this.isNight = isNight;
        try {
            if (rewardTip != null) {
                rewardTip.setColor(themeColor);
            }
            chapterEndAd.setColor(themeColor, bgColor, bgColor, isNight);
            View viewMask = findViewById(R.id.recommend_screen_mask);
            View chapterMask = findViewById(R.id.chapter_end_mask);
            RewardTipView rewardTip = findViewById(R.id.ll_reward_video);
            rewardTip.changeViewMode(isNight);
            // Night mode shows the masks and puts the night background on all four roots. Day mode
            // hides the masks and looks up a background for themeColor, leaving backgrounds
            // unchanged if the map has no entry.
            if (isNight) {
                viewMask.setVisibility(View.VISIBLE);
                chapterMask.setVisibility(View.VISIBLE);
                adWrapper.setBackgroundResource(R.drawable.yyad_background_chapter_end_night);
                bookRoot.setBackgroundResource(R.drawable.yyad_background_chapter_end_night);
                book3nRoot.setBackgroundResource(R.drawable.yyad_background_chapter_end_night);
                matterRoot.setBackgroundResource(R.drawable.yyad_background_chapter_end_night);
            } else {
                contentMask.setVisibility(View.GONE);
                viewMask.setVisibility(View.GONE);
                chapterMask.setVisibility(View.GONE);
                GradientDrawable drawable = (GradientDrawable) book3nRoot.getBackground() == null ? (GradientDrawable) bookRoot.getBackground() : (GradientDrawable) book3nRoot.getBackground();
                HashMap<Integer, Integer> readScreenChapterEndBgMap = ReadColorConfig.readScreenChapterEndBgMap;
                if (readScreenChapterEndBgMap.containsKey(themeColor)) {
                    adWrapper.setBackgroundResource(readScreenChapterEndBgMap.get(themeColor));
                    bookRoot.setBackgroundResource(readScreenChapterEndBgMap.get(themeColor));
                    book3nRoot.setBackgroundResource(readScreenChapterEndBgMap.get(themeColor));
                    matterRoot.setBackgroundResource(readScreenChapterEndBgMap.get(themeColor));
                }
            }
            // With no books bound, there is nothing more to recolor.
            if (recommendBooks == null || recommendBooks.size() == 0) {
                return;
            }

            if (recommendType == 1) {
                if (recommendBooks.get(0).type == 1) {
                    //一行
                    int bookCount = bookViews.length < recommendBooks.size() ? bookViews.length : recommendBooks.size();
                    for (int i = 0; i < bookCount; i++) {
                        bookViews[i].initWithSkinTheme(skinTheme).setColor(recommendBooks.get(i), themeColor, isNight, bookRoot.findViewById(R.id.chapter_book_text_title), bookRoot.findViewById(R.id.chapter_end_book_mask));
                    }
                } else {
                    //多行
                    int matterCount = matterViews.length < recommendBooks.size() ? matterViews.length : recommendBooks.size();
                    for (int i = 0; i < matterCount; i++) {
                        matterViews[i].initWithSkinTheme(skinTheme).setColor(recommendBooks.get(i), themeColor, isNight, matterRoot.findViewById(R.id.chapter_end_book_mask));
                    }
                }
            } else {
                int bookCount = book3nViews.length < recommendBooks.size() ? book3nViews.length : recommendBooks.size();
                for (int i = 0; i < bookCount; i++) {
                    book3nViews[i].initWithSkinTheme(skinTheme).setColor(themeColor, isNight, book3nRoot.findViewById(R.id.chapter_book3n_text_title), book3nRoot.findViewById(R.id.chapter_end_book_mask));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 不推荐书籍数量
     *
     * @param chapterNo
     * @param addCount
     */
    public void addUnRecommendCount(int chapterNo, int addCount) {
        // A positive count is added once per chapter, so a second positive call for the same
        // chapter is ignored. Zero or negative counts are always applied and do not mark the
        // chapter.
        if (addCount > 0) {
            if (recommendedChapters.contains(chapterNo)) {
                return;
            }
            recommendedChapters.add(chapterNo);
        }
        // Example: calls with (5, 2) then (5, 3) give 2; a further call with (6, 1) gives 3.
        unRecommendCount += addCount;
    }

    public int getUnRecommendCount() {
        return unRecommendCount;
    }

    /**
     * Hides the three recommendation roots and the ad wrapper. The item views inside are cleared
     * separately by hideBookViews, and the two are usually called together.
     */
    public void hideRecomViews() {
        if (bookRoot.getVisibility() == VISIBLE) {
            bookRoot.setVisibility(GONE);
        }

        if (book3nRoot.getVisibility() == VISIBLE) {
            book3nRoot.setVisibility(GONE);
        }
        if (matterRoot.getVisibility() == VISIBLE) {
            matterRoot.setVisibility(GONE);
        }
        if (adWrapper.getVisibility() == VISIBLE) {
            adWrapper.setVisibility(GONE);
        }
    }

    /**
     * 隐藏广告视图
     */
    public void hideAd() {
        // Hides the ad through AdChapterEnd and hides the reward entry, leaving the books and red
        // packet as they are.
        chapterEndAd.hideAd();
        findViewById(R.id.ll_reward_video).setVisibility(GONE);
    }

    /**
     * 隐藏书籍
     */
    public void hideBookViews() {
        // The loop bounds match the array sizes set in the constructor: 3, 3 and 6.
        for (int i = 0; i < 3; i++) {
            matterViews[i].setHide();
        }
        for (int i = 0; i < 3; i++) {
            bookViews[i].setHide();
        }
        for (int i = 0; i < 6; i++) {
            book3nViews[i].setHide();
        }
    }

    /**
     * 设置可以点击去广告
     *
     * @param listener
     */
    public void setRemoveCoverListener(AdRemoveCoverView.OnAdRemoveDlgListener listener) {
        chapterEndAd.initRemoveCoverListener(listener);
    }

    /**
     * A true result also sets the shared show type to 3.
     */
    public boolean canShowRedPacket() {
        if (chapterId == 0) {
            return false;
        }

        // Uses the same valid-chapter rule as showChapterEnd, checked against the chapter it drew
        // last.
        int cpd = ((ReadActivity) getContext()).getThisValidChapterNo();
        if (ChapterEndHelper.getInstance().isRedPacketChapter(chapterId, cpd)) {
            AdChapterEnd.mChapterEndShowType = 3;
            return true;
        }
        return false;
    }

    private Set<Integer> recommendedChapters;
    private Map<Integer, Boolean> recommendedMap;

    /**
     * 设置章节已经推荐
     *
     * @param chapterNo
     */
    public void setChapterRecommended(int chapterNo) {
        // Keeps at most 201 chapters. The oldest is evicted only when 201 are already held, so the
        // list grows from 200 to 201 and then stays there. Adding a chapter again creates a second
        // history entry.
        if (recommendedHistory.size() > 200) {
            int key = recommendedHistory.get(0);
            recommendedMap.remove(key);
            recommendedHistory.remove(0);
        }
        recommendedHistory.add(chapterNo);
        recommendedMap.put(chapterNo, true);
    }

    /**
     * Passed directly to the chapter-end ad.
     */
    public void setCoinVipCfg(CoinVipBean coinVipBean) {
        chapterEndAd.setCoinVipCfg(coinVipBean);
    }

    /**
     * Both tip methods do nothing until rewardTip has been found in the constructor.
     */
    public void resumeRewardTip() {
        if (rewardTip != null) {
            rewardTip.resumeAnimation();
        }
    }

    public void stopRewardTip() {
        if (rewardTip != null) {
            rewardTip.stopAnimation();
        }
    }

    /**
     * Main setup path. The three-argument constructor runs first; then the layout is inflated into
     * this view and every child view and collection is looked up or created. Later methods use
     * these fields without null checks, so this must finish first.
     */
    public RecomView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.chapter_recom, this);
        this.context = context;
        recommendedChapters = new HashSet<>();
        recommendedMap = new HashMap<>();
        countConfig = new HashMap<>();
        recommendedHistory = new ArrayList<>();//缓存最后个章节
        matterRoot = (ConstraintLayout) findViewById(R.id.chapter_matter_root);
        bookRoot = (ConstraintLayout) findViewById(R.id.chapter_book_root);
        book3nRoot = (ConstraintLayout) findViewById(R.id.chapter_book3n_root);
        // Slot order in each array follows the numbered ids, which is also the order
        // recommendBooks is bound in.
        matterViews = new TSChapterMatterView[]{matterRoot.findViewById(R.id.read_chapter_matter_root1), matterRoot.findViewById(R.id.read_chapter_matter_root2),
                matterRoot.findViewById(R.id.read_chapter_matter_root3)};
        bookViews = new TSChapterBookView[]{bookRoot.findViewById(R.id.read_chapter_book_root1), bookRoot.findViewById(R.id.read_chapter_book_root2),
                bookRoot.findViewById(R.id.read_chapter_book_root3)};
        book3nViews = new TSChapterBook3NView[]{book3nRoot.findViewById(R.id.read_chapter_book3n_root1), book3nRoot.findViewById(R.id.read_chapter_book3n_root2),
                book3nRoot.findViewById(R.id.read_chapter_book3n_root3), book3nRoot.findViewById(R.id.read_chapter_book3n_root4), book3nRoot.findViewById(R.id.read_chapter_book3n_root5),
                book3nRoot.findViewById(R.id.read_chapter_book3n_root6)};
        adContainer = findViewById(R.id.ad_chapter_end_container);
        adWrapper = findViewById(R.id.ad_chapter_end_wrapper);
        contentMask = findViewById(R.id.chapter_end_mask);
        tagIcon = findViewById(R.id.iv_tag);
        redPacketRoot = findViewById(R.id.chapter_end_red_packet_root);
        redPacketBg = findViewById(R.id.chapter_end_red_packet_bg);
        redPacketIcon = findViewById(R.id.chapter_end_red_packet_icon);
        redPacketNumber = findViewById(R.id.chapter_end_red_packet_number);
        redPacketMask = findViewById(R.id.chapter_end_red_packet_mask);
        //激励视频相关view
        rewardTip = findViewById(R.id.ll_reward_video);
        // The ad helper needs an Activity, taken from the inflated tag icon's context. init gives
        // it the wrapper, container and mask that it shows and hides.
        chapterEndAd = new AdChapterEnd((Activity) tagIcon.getContext());
        chapterEndAd.init(adWrapper, adContainer, contentMask);
    }

    /**
     * Only calls super and keeps the context. Called on its own, it inflates nothing and leaves
     * the view fields null, so the two-argument constructor is the one that prepares the view.
     */
    public RecomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
}
