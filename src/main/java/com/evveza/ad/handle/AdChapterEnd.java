/*
 * Runs the chapter-end ad slot of a reader: it builds an ad view from an AdResponse, queues it,
 * and later puts one queued view on screen. adShowPre and adShowPre2 both go through
 * adShowPreProcess, which inflates a layout with loadAdLayout, fills in the texts and media, and
 * inserts the wrapper at the head of mAdViewQueue as StateLoaded. switchingAd moves the oldest
 * loaded wrapper out of the queue into mAdParentContainer as mCurAdWrapper. show(...) then makes
 * it visible, positions it and reports AdShowed. load requests new ads through AdLoader, and a
 * pending handler message 1 blocks repeat calls for one second.
 */
package com.evveza.ad.handle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.evveza.ad.R;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.read.CoinVipBean;
import com.evveza.ad.handle.view.AdRemoveCoverView;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.reader.bean.ChapterAdsCfg;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.AdLoader;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.service.AdShowPreRes;
import com.evveza.common.glide.YYImageUtil;
import com.evveza.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * State is split between mCurAdWrapper (the view in the container), mAdViewQueue (prepared views
 * not yet on screen) and the visibility of the three views passed to init. init must run before
 * show, hide or hideAd, which dereference those views.
 */
public class AdChapterEnd extends AdEventHandler {
    /**
     * Returns only the view array; adShowPre2 returns the full result so the caller can also call
     * resetView.
     */
    @Override
    public View[] adShowPre(AdContent content, ViewGroup adParentContainer, AdResponse adResponse) {
        AdShowPreRes preRes = adShowPreProcess(content, adParentContainer, adResponse.title, adResponse.desc,
                adResponse.buttonStr, adResponse.iconUrl, adResponse.imgUrl, adResponse.view, adResponse.notifier, adResponse.nativeResponse);
        return preRes.getViewList();
    }

    @Override
    public AdShowPreRes adShowPre2(AdContent content, ViewGroup adParentContainer, AdResponse adResponse) {
        AdShowPreRes preRes = adShowPreProcess(content, adParentContainer, adResponse.title, adResponse.desc,
                adResponse.buttonStr, adResponse.iconUrl, adResponse.imgUrl, adResponse.view, adResponse.notifier, adResponse.nativeResponse);
        return preRes;
    }

    /**
     * Every call inflates a new view, so each prepared ad gets its own wrapper in the queue.
     */
    private AdShowPreRes adShowPreProcess(AdContent content, ViewGroup adParentContainer, String title_str, String desc_str,
                                                              String buttonStr, String iconUrl, String imgUrl, View adView, AdNativeNotifier adNativeNotifier, NativeResponse nativeResponse) {
        adContent = content;
        // A blank button text falls back to the fixed default label.
        final String tmpBtnStr = TextUtils.isEmpty(buttonStr) ? "查看详情" : buttonStr;
        // Trims only non-empty values, so a null title or desc stays null.
        String tmpTitleStr = !TextUtils.isEmpty(title_str) ? title_str.trim() : title_str;
        String tmpDescStr = !TextUtils.isEmpty(desc_str) ? desc_str.trim() : desc_str;
        // Fills gaps with the fixed slogan string. If the title is empty and desc is "Great read",
        // the title becomes "Great read" and desc becomes the slogan. If both are empty, only the
        // title gets the slogan and desc stays empty.
        if (TextUtils.isEmpty(tmpTitleStr)) {
            if (TextUtils.isEmpty(tmpDescStr)) {
                tmpTitleStr = "支持正版阅读";
            } else {
                tmpTitleStr = tmpDescStr;
                tmpDescStr = "支持正版阅读";
            }
        } else if (!TextUtils.isEmpty(tmpDescStr)) {
            // A desc shorter than six characters, such as "Free" (4), becomes "Free" plus a space
            // and the slogan.
            if (tmpDescStr.length() < 6) {
                tmpDescStr = tmpDescStr + " " + "支持正版阅读";
            }
        } else {
            tmpDescStr = "支持正版阅读";
        }
        // content.getCp() must not be null: both the equals call in loadAdLayout and the String
        // switch below throw NullPointerException on null.
        AdViewWrapper adViewWrapper = loadAdLayout(content, content.getCp(), content.getFlipSwitch(), adNativeNotifier);
        String cp = content.getCp();
        // Chooses the provider logo from the cp value. An unknown cp hides the logo. The cp that
        // selects LayoutTypeGDT hides the shared logo and shows chapter_end_gdt_logo, which the
        // other cps never touch.
        switch (cp) {
            case "toutiao":
                ((ImageView) adViewWrapper.view.findViewById(R.id.ad_logo)).setImageResource(R.mipmap.yyad_style_1_tt);
                adViewWrapper.view.findViewById(R.id.ad_logo).setVisibility(View.VISIBLE);
                break;
            case "guangdiantong":
                adViewWrapper.view.findViewById(R.id.ad_logo).setVisibility(View.GONE);
                adViewWrapper.view.findViewById(R.id.chapter_end_gdt_logo).setVisibility(View.VISIBLE);
                break;
            case "evveza":
                ((ImageView) adViewWrapper.view.findViewById(R.id.ad_logo)).setImageResource(R.mipmap.yyad_style_1_yy);
                adViewWrapper.view.findViewById(R.id.ad_logo).setVisibility(View.VISIBLE);
                break;
            case "xiaomi":
                ((ImageView) adViewWrapper.view.findViewById(R.id.ad_logo)).setImageResource(R.mipmap.yyad_style_1_xm);
                adViewWrapper.view.findViewById(R.id.ad_logo).setVisibility(View.VISIBLE);
                break;
            case "baidu":
                ((ImageView) adViewWrapper.view.findViewById(R.id.ad_logo)).setImageResource(R.mipmap.yyad_style_1_bd);
                adViewWrapper.view.findViewById(R.id.ad_logo).setVisibility(View.VISIBLE);
                break;
            case "kuaishou":
                ((ImageView) adViewWrapper.view.findViewById(R.id.ad_logo)).setImageResource(R.mipmap.yyad_style_1_ks);
                adViewWrapper.view.findViewById(R.id.ad_logo).setVisibility(View.VISIBLE);
                break;
            default:
                adViewWrapper.view.findViewById(R.id.ad_logo).setVisibility(View.GONE);
                break;
        }

        // New wrappers go to index 0 while switchingAd scans from the end, so the oldest loaded
        // wrapper is shown first. Each branch below sets the state to StateLoaded.
        mAdViewQueue.add(0, adViewWrapper);

        ((TextView) adViewWrapper.view.findViewById(R.id.ad_title)).setText(tmpTitleStr);

        // The desc view is hidden only when title and desc were both empty on input.
        if (!TextUtils.isEmpty(tmpDescStr)) {
            adViewWrapper.view.findViewById(R.id.ad_desc).setVisibility(View.VISIBLE);
            ((TextView) adViewWrapper.view.findViewById(R.id.ad_desc)).setText(tmpDescStr);
        } else {
            adViewWrapper.view.findViewById(R.id.ad_desc).setVisibility(View.GONE);
        }

        ((TextView) adViewWrapper.view.findViewById(R.id.ad_button)).setText(tmpBtnStr);

        // Picks the media area. A "gdt_video#" imgUrl uses gdt_media_view, any other non-empty
        // imgUrl loads into img_poster, content type 2 puts adView into express_ad, and anything
        // else puts adView into video_poster. The root view is always the first entry of preViews,
        // which the caller gets back through getViewList.
        View[] preViews;
        // The prefix test has to come before the general non-empty test, or these URLs would be
        // loaded as plain images.
        if (null != imgUrl && imgUrl.startsWith("gdt_video#")) {
            // 如果广点通视频广告数据拿到
            adViewWrapper.view.findViewById(R.id.gdt_media_view).setVisibility(View.VISIBLE);
            adViewWrapper.view.findViewById(R.id.ll_native_ad).setVisibility(View.VISIBLE);
            adViewWrapper.view.findViewById(R.id.img_poster).setVisibility(View.GONE);
            adViewWrapper.view.findViewById(R.id.video_poster).setVisibility(View.GONE);
            adViewWrapper.view.findViewById(R.id.express_ad).setVisibility(View.GONE);
            mAdReady = true;
            adViewWrapper.state = StateLoaded;
            preViews = new View[]{adViewWrapper.view, adViewWrapper.view.findViewById(R.id.gdt_media_view),
                    adViewWrapper.view.findViewById(R.id.ad_right_container),
                    adViewWrapper.view.findViewById(R.id.ad_title), adViewWrapper.view.findViewById(R.id.ad_desc),
                    adViewWrapper.view.findViewById(R.id.chapter_end_gdt_logo),
                    adViewWrapper.view.findViewById(R.id.ad_button),
                    adViewWrapper.view.findViewById(R.id.iv_right_arrow_cp),
                    adViewWrapper.view.findViewById(R.id.ad_button_group)};
        } else if (null != imgUrl && imgUrl.length() > 0) {
            //网络请求的图片，显示在img_poster中
            ImageView imageView = (ImageView) adViewWrapper.view.findViewById(R.id.img_poster);
            imageView.setVisibility(View.VISIBLE);
            adViewWrapper.view.findViewById(R.id.ll_native_ad).setVisibility(View.VISIBLE);
            adViewWrapper.view.findViewById(R.id.video_poster).setVisibility(View.GONE);
            adViewWrapper.view.findViewById(R.id.gdt_media_view).setVisibility(View.GONE);
            adViewWrapper.view.findViewById(R.id.express_ad).setVisibility(View.GONE);
            // Uses adParentContainer's context, so the container passed in must be non-null.
            YYImageUtil.loadImage(adParentContainer.getContext(), imgUrl, imageView);
            mAdReady = true;
            adViewWrapper.state = StateLoaded;
            // For the GDT layout the returned views also include ad_right_container, its own logo
            // and the arrow.
            if (content.getCp().equals("guangdiantong")) {
                preViews = new View[] {adViewWrapper.view, imageView,
                        adViewWrapper.view.findViewById(R.id.ad_title),
                        adViewWrapper.view.findViewById(R.id.ad_right_container),
                        adViewWrapper.view.findViewById(R.id.ad_desc),
                        adViewWrapper.view.findViewById(R.id.chapter_end_gdt_logo),
                        adViewWrapper.view.findViewById(R.id.ad_button),
                        adViewWrapper.view.findViewById(R.id.iv_right_arrow_cp),
                        adViewWrapper.view.findViewById(R.id.ad_button_group)};
            } else {
                preViews = new View[]{adViewWrapper.view, imageView, adViewWrapper.view.findViewById(R.id.ad_title),
                        adViewWrapper.view.findViewById(R.id.ad_desc), adViewWrapper.view.findViewById(R.id.ad_button),
                        adViewWrapper.view.findViewById(R.id.ad_button_group)};
            }
        } else if (content.getType() == 2) {
            // mTTVideoView holds only the latest adView. addView throws IllegalStateException if
            // that view is still attached to another parent, which is why the slot is cleared
            // first.
            mTTVideoView = adView;
            adViewWrapper.view.findViewById(R.id.video_poster).setVisibility(View.GONE);
            adViewWrapper.view.findViewById(R.id.ll_native_ad).setVisibility(View.GONE);
            adViewWrapper.view.findViewById(R.id.img_poster).setVisibility(View.GONE);
            ViewGroup expressAd = (ViewGroup) adViewWrapper.view.findViewById(R.id.express_ad);
            expressAd.setVisibility(View.VISIBLE);
            expressAd.removeAllViews();
            expressAd.addView(mTTVideoView);
            mAdReady = true;
            adViewWrapper.state = StateLoaded;
            preViews = new View[]{adViewWrapper.view, adViewWrapper.view.findViewById(R.id.ad_title),
                    adViewWrapper.view.findViewById(R.id.ad_desc), adViewWrapper.view.findViewById(R.id.ad_button),
                    adViewWrapper.view.findViewById(R.id.iv_right_arrow_cp),
                    adViewWrapper.view.findViewById(R.id.ad_button_group)};
        } else {
            mTTVideoView = adView;
            adViewWrapper.view.findViewById(R.id.express_ad).setVisibility(View.GONE);
            adViewWrapper.view.findViewById(R.id.video_poster).setVisibility(View.VISIBLE);
            adViewWrapper.view.findViewById(R.id.ll_native_ad).setVisibility(View.VISIBLE);
            adViewWrapper.view.findViewById(R.id.img_poster).setVisibility(View.GONE);
            // Overrides the logo choice made in the switch: only these two cps keep the logo in
            // this branch, and it is hidden for all others.
            if (content.getCp().equals("baidu") || content.getCp().equals("toutiao")) {
                adViewWrapper.view.findViewById(R.id.ad_logo).setVisibility(View.VISIBLE);
            } else {
                adViewWrapper.view.findViewById(R.id.ad_logo).setVisibility(View.GONE);
            }
            ViewGroup videoPoster = (ViewGroup) adViewWrapper.view.findViewById(R.id.video_poster);
            videoPoster.removeAllViews();
            videoPoster.addView(mTTVideoView);
            mAdReady = true;
            adViewWrapper.state = StateLoaded;
            preViews = new View[]{adViewWrapper.view, adViewWrapper.view.findViewById(R.id.ad_title),
                    adViewWrapper.view.findViewById(R.id.ad_desc), adViewWrapper.view.findViewById(R.id.ad_button),
                    adViewWrapper.view.findViewById(R.id.iv_right_arrow_cp),
                    adViewWrapper.view.findViewById(R.id.ad_button_group)};
        }
        // Keeps the wrapper alongside the views so that resetView can swap the view stored in it.
        return new AdShowPreResult(preViews, adViewWrapper);
    }

    /**
     * Sizes that are not positive fall back to 690x338. For example, width 0 and height 400 give
     * 690x400.
     */
    @Override
    public AdViewSize adViewSize(AdContent content, ViewGroup targetView) {
        int width = content.getWidth() > 0 ? content.getWidth() : 690;
        int height = content.getHeight() > 0 ? content.getHeight() : 338;
        return new AdViewSize(width, height);
    }

    @Override
    public void adShow(AdContent content, ViewGroup targetView, View view) {

    }

    /**
     * Wrapper lifecycle values. A wrapper starts at StateInit, becomes StateLoaded in
     * adShowPreProcess and StateShowed in show(...). mState is reset to StateInit by hideAd and
     * compared with StateShowing in switchingAd.
     */
    private static final int StateInit = 0;
    private static final int StateLoading = 1;
    private static final int StateLoaded = 2;
    private static final int StateDrawn = 3;
    private static final int StateShowing = 4;
    private static final int StateShowed = 5;

    private AdContent adContent;
    /**
     * True from the moment a wrapper is prepared until show(...) displays it, load starts, or hide
     * or hideAd runs. show(...) uses it to choose between waiting and loading.
     */
    private boolean mAdReady = false;
    private int mBookId = 0;
    private int mChapterId = 0;
    private boolean mIsVipChapter = false;
    private ChapterAdsCfg mChapterAdsCfg = null;
    private boolean mIsNight = false;
    /**
     * Kept so that views inflated later by loadAdLayout get the current title and desc colors.
     */
    private int bgColor;
    private int titleColor;
    private int descColor;
    private RelativeLayout mAdChapterEndWrapper;

    /**
     * Set by init. The container holds at most one child, the view of mCurAdWrapper.
     */
    private volatile ViewGroup mAdParentContainer;
    private volatile View mChapterEndMask;
    public static int advertisingHeight = 0;
    public static int recommendBottomHeight = 0;
    public static int mListCountMinHeight = 0;
    public static int mGridCountMinHeight = 0;
    public static int recommendTitleHeight = 0;
    public static int recommendMinHeight = 0;
    /**
     * A value of 1 makes refreshAd swap in a queued ad after a click. Being static, it is shared
     * by every instance.
     */
    public static int mChapterEndShowType = 0;
    public static int needListCount = 0;
    public static int needGridCount = 0;
    public static int nextReadOpenAdPos = 0;

    /**
     * Pairs an inflated view with its cp, layout type, state, flip flag and notifier. The notifier
     * is released and nulled when the wrapper is dropped.
     */
    static class AdViewWrapper {
        final static int LayoutTypeMix = 1;
        final static int LayoutTypeGDT = 2;
        String adCp;
        int layoutType;
        View view;
        int state;
        int flipSwitch;
        AdNativeNotifier notifier;

        AdViewWrapper(String cp, int type, View v, int flipSwitch, AdNativeNotifier notifier) {
            adCp = cp;
            layoutType = type;
            view = v;
            state = StateInit;
            this.flipSwitch = flipSwitch;
            this.notifier = notifier;
        }
    }

    /**
     * Overwritten on every inflate, so it points at the close button of the most recently built
     * view, which is not necessarily the one on screen.
     */
    private volatile TextView mCloseChapter;

    private void returnAdLayoutFromBufferPool(int layoutType, View view) {
    }

    /**
     * The wrapper whose view is in mAdParentContainer. It is null until switchingAd picks one, and
     * again after hideAd.
     */
    private volatile AdViewWrapper mCurAdWrapper;
    private volatile View mTTVideoView;
    private volatile List<AdViewWrapper> mAdViewQueue = new ArrayList<>();
    private int mState = StateInit;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object.
     * Message 1 only serves as a throttle marker that load posts and checks. Message 32 reports
     * AdShowed for the current wrapper, and a missing current wrapper ends in the catch.
     */
    @SuppressLint("HandlerLeak")
    private Handler mAdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
                case 32:
                    try {
                        if (mCurAdWrapper.notifier != null)
                            mCurAdWrapper.notifier.AdShowed(mCurAdWrapper.view);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * The site is always AdSite.chapterEnd.
     */
    public AdChapterEnd(Activity activity) {
        super(AdSite.chapterEnd, activity);
    }

    /**
     * hide() reads mAdChapterEndWrapper, so that view must be non-null. The container and mask are
     * touched only when the wrapper is not already GONE.
     */
    public void init(RelativeLayout adChapterEndWrapper, ViewGroup adParentContainer, View chapterEndMask) {
        mAdParentContainer = adParentContainer;
        mChapterEndMask = chapterEndMask;
        mAdChapterEndWrapper = adChapterEndWrapper;
        hide();
    }

    //判断广告可否显示
    private boolean isAdCanShow() {
        // Needs a view already placed by switchingAd, a current wrapper, and the delay time
        // passed. After setChapterDelayTime(now + 5000), this stays false for five seconds.
        return mAdParentContainer.getChildCount() > 0 && mCurAdWrapper != null && delayChapterAdLoadTime < System.currentTimeMillis();
    }

    private boolean isAdLoaded() {
        // Counts queued wrappers in any state, not only loaded ones.
        return mAdViewQueue.size() > 0;
    }

    /**
     * Linear scan; wrappers already moved out by switchingAd are not counted.
     */
    public int getAdViewCountInQueue(int state) {
        int count = 0;
        for (int i = 0; i < mAdViewQueue.size(); i++) {
            if (mAdViewQueue.get(i).state == state) {
                count++;
            }
        }
        return count;
    }

    /**
     * With show type 1, a click recorded by adClicked triggers exactly one switchingAd and clears
     * the flag. With any other type the flag is simply cleared.
     */
    public void refreshAd() {
        if (mChapterEndShowType != 1) {
            isClickEd = false;
        } else {
            if (isClickEd) {
                isClickEd = false;
                switchingAd();
            }
        }
    }

    /**
     * Night mode overrides both text colors with a fixed grey before they are stored and applied
     * to the current and queued wrappers.
     */
    public void setColor(int bgColor, int titleColor, int descColor, boolean isNight) {
        if (isNight) {
            descColor = 0xFFB5B5B5;
            titleColor = 0xFFB5B5B5;
        }
        this.bgColor = bgColor;
        this.titleColor = titleColor;
        this.descColor = descColor;
        this.mIsNight = isNight;

        if (mCurAdWrapper != null) {
            setColor(mCurAdWrapper, titleColor, descColor, isNight);
        }

        for (int i = 0; i < mAdViewQueue.size(); i++) {
            setColor(mAdViewQueue.get(i), titleColor, descColor, isNight);
        }

        refreshMask();
    }

    /**
     * Exceptions from a missing text view or a null wrapper view are caught and printed, so one
     * broken wrapper does not stop the loop in the caller.
     */
    private void setColor(AdViewWrapper view, int titleColor, int descColor, boolean isNight) {
        try {
            View chapterEndView = view.view;
            ((TextView) chapterEndView.findViewById(R.id.ad_title)).setTextColor(titleColor);
            ((TextView) chapterEndView.findViewById(R.id.ad_desc)).setTextColor(descColor);
            refreshMask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only ever hides the mask, and only in day mode; show() and show(...) are what make it
     * visible at night.
     */
    private void refreshMask() {
        if (mChapterEndMask == null) return;
        if (!mIsNight) {
            mChapterEndMask.setVisibility(View.GONE);
        }
    }

    /**
     * Checks only the outer wrapper's visibility; it does not call switchingAd or report AdShowed.
     */
    public void show() {
        if (mAdChapterEndWrapper.getVisibility() != View.VISIBLE) {

            mAdParentContainer.setVisibility(View.VISIBLE);
            mAdChapterEndWrapper.setVisibility(View.VISIBLE);
            if (mIsNight) {
                mChapterEndMask.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears mAdReady even when already hidden, but unlike hideAd it keeps the current view, the
     * queue and the notifiers.
     */
    public void hide() {
        mAdReady = false;
        if (mAdChapterEndWrapper.getVisibility() != View.GONE) {
            mAdParentContainer.setVisibility(View.GONE);
            mChapterEndMask.setVisibility(View.GONE);
            mAdChapterEndWrapper.setVisibility(View.GONE);
        }
    }

    public void pause() {
        super.pause();
    }

    /**
     * Resumes only the current wrapper's notifier; queued wrappers are not resumed.
     */
    public void resume() {
        super.resume();
        if (mCurAdWrapper != null && mCurAdWrapper.notifier != null)
            mCurAdWrapper.notifier.resume();
    }

    /**
     * hideAd releases the notifiers and empties both the queue and the container. Removing pending
     * messages then drops the message 1 throttle as well.
     */
    public void release() {
        super.release();
        hideAd();
        AdLoader.getInstance().resetAdList(AdSite.chapterEnd);
        mAdHandler.removeCallbacksAndMessages(null);
        if (mCurAdWrapper != null && mCurAdWrapper.notifier != null) {
            mCurAdWrapper.notifier.release();
            mCurAdWrapper.notifier = null;
            mCurAdWrapper = null;
        }
    }

    public boolean isShow() {
        if (mAdChapterEndWrapper.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Full teardown: notifiers are released before the views are removed, and the container is
     * emptied even if the slot was already hidden.
     */
    public void hideAd() {
        try {
            mAdReady = false;
            mState = StateInit;
            if (mCurAdWrapper != null && mCurAdWrapper.notifier != null) {
                mCurAdWrapper.notifier.release();
                mCurAdWrapper.notifier = null;
            }
            mCurAdWrapper = null;
            if (mAdChapterEndWrapper.getVisibility() == View.VISIBLE) {
                mAdParentContainer.setVisibility(View.GONE);
                mChapterEndMask.setVisibility(View.GONE);
                mAdChapterEndWrapper.setVisibility(View.GONE);
            }
            mAdParentContainer.removeAllViews();
            for (AdViewWrapper wrapper : mAdViewQueue) {
                if (wrapper.notifier != null) {
                    wrapper.notifier.release();
                    wrapper.notifier = null;
                }
            }
            mAdViewQueue.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The flag is consumed by refreshAd.
     */
    public void adClicked() {
        isClickEd = true;
    }

    /**
     * Removing pending messages clears the one-second throttle, so the retry with the failed
     * content is not skipped.
     */
    public void adError(AdContent adContent) {
        mAdHandler.removeCallbacksAndMessages(null);
        load(adContent);
    }

    public void adRewardVideoCompleted(Context context, AdContent adContent) {
        // Only content with site id 14 tears the slot down; other ids are ignored.
        if (adContent.getSiteId() == 14) {
            hideAd();
        }
    }

    public void load(int bookId, int chapterId, boolean isVipChapter) {
        mBookId = bookId;
        mChapterId = chapterId;
        mIsVipChapter = isVipChapter;
        load(null);
    }

    /**
     * Requests nothing while a loaded wrapper is already waiting or while four or more wrappers
     * are queued. For example, a queue of four non-loaded wrappers still returns early.
     */
    public void loadOnState(int bookId, int chapterId, boolean isVipChapter, ChapterAdsCfg chapterAdsCfg) {
        int count = getAdViewCountInQueue(StateLoaded);
        //最多只缓存4个广告
        if (count >= 1) return;
        if (mAdViewQueue.size() > 3) return;

        mBookId = bookId;
        mChapterId = chapterId;
        mIsVipChapter = isVipChapter;
        mChapterAdsCfg = chapterAdsCfg;
        load(null);
    }

    /**
     * mAdReady is cleared before the throttle check. A second call 300 ms after the first returns
     * without a request while message 1 is pending.
     */
    private void load(AdContent adContent) {
        mAdReady = false;
        if (mAdHandler.hasMessages(1)) return;
        mAdHandler.sendEmptyMessageDelayed(1, 1000);
        // The offset is the chapter id minus the book id, as passed to isHideAd.
        int chapterOffset = mChapterId - mBookId;
        if (AdLoader.getInstance().isHideAd(mSiteId, mIsVipChapter, chapterOffset, mChapterAdsCfg)) {
            hideAd();
        } else {
            AdLoader.getInstance().loadChapterEndAd(mActivity, mAdParentContainer, mBookId, mChapterId, mIsVipChapter, mChapterAdsCfg, adContent);
        }
    }

    /**
     * Set by adClicked and cleared by refreshAd.
     */
    public boolean isClickEd = false;
    private long delayChapterAdLoadTime = 0; //在此时间点之前不显示章末广告
    /**
     * Compared with System.currentTimeMillis, so the value is an absolute time in milliseconds.
     */
    public void setChapterDelayTime(long time){
        delayChapterAdLoadTime = time;
    }

    private CoinVipBean coinVipCfg;
    public void setCoinVipCfg(CoinVipBean bean){
        this.coinVipCfg = bean;
    }
    /**
     * Returns true only when a switched-in view can be shown. Otherwise it hides the slot and
     * either keeps waiting for the prepared wrapper or starts a new load.
     */
    public boolean show(int bookId, int chapterId, boolean isVipChapter, ChapterAdsCfg chapterAdsCfg, int totalOffsets) {
        mIsVipChapter = isVipChapter;
        if (isAdCanShow()) {
            if (mAdChapterEndWrapper.getVisibility() != View.VISIBLE) {
                mAdParentContainer.setVisibility(View.VISIBLE);
                mAdChapterEndWrapper.setVisibility(View.VISIBLE);
                if (mIsNight) {
                    mChapterEndMask.setVisibility(View.VISIBLE);
                }
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAdChapterEndWrapper.getLayoutParams();
            // The top margin is totalOffsets plus 30 dp. If the conversion gives 90, totalOffsets
            // 1200 yields 1290.
            int marginDelta = (int) ScreenUtils.dpToPx((mAdChapterEndWrapper.getContext()), 10 + 20); //  增加广告布局离顶部的距离
            layoutParams.topMargin = totalOffsets + marginDelta;
            mAdChapterEndWrapper.setLayoutParams(layoutParams);
            // AdShowed fires on every successful call. StateShowed lets switchingAd replace this
            // wrapper later, since switchingAd refuses while the current one is still StateLoaded.
            if (mCurAdWrapper.notifier != null)
                mCurAdWrapper.notifier.AdShowed(mCurAdWrapper.view);
            mCurAdWrapper.state = StateShowed;
            mAdReady = false;
            return true;
        }

        if (mAdChapterEndWrapper.getVisibility() != View.GONE) {
            mAdParentContainer.setVisibility(View.GONE);

            mAdChapterEndWrapper.setVisibility(View.GONE);
            mChapterEndMask.setVisibility(View.GONE);
        }

        // A wrapper is prepared but not yet switched in, so only the hide rule is checked and no
        // new load starts.
        if (mAdReady) {
            int chapterOffset = chapterId - bookId;
            if (AdLoader.getInstance().isHideAd(mSiteId, mIsVipChapter, chapterOffset, chapterAdsCfg)) {
                hideAd();
            }
            return false;
        }
        load(null);
        return false;
    }

    public boolean isAdCanFlip() {
        // flipSwitch comes from content.getFlipSwitch when the layout was built.
        if (mCurAdWrapper != null && mCurAdWrapper.flipSwitch == 1) return true;
        return false;
    }

    /**
     * Does nothing while the current wrapper has not been shown yet or mState is StateShowing.
     * Otherwise it takes the loaded wrapper with the highest index (the oldest), releases the old
     * notifier, replaces the container's child and removes the chosen wrapper from the queue.
     */
    public void switchingAd() {
        try {
            if (mCurAdWrapper != null && mCurAdWrapper.state == StateLoaded) return;
            if (mState == StateShowing) return;
            AdViewWrapper adViewWrapper = null;
            int wrapperIndex = 0;
            for (int i = mAdViewQueue.size() - 1; i >= 0; i--) {
                AdViewWrapper tmp = mAdViewQueue.get(i);
                if (tmp.state == StateLoaded) {
                    adViewWrapper = tmp;
                    wrapperIndex = i;
                    break;
                }
            }

            if (adViewWrapper != null) {
                if (mCurAdWrapper != null) {
                    if (mCurAdWrapper.notifier != null) {
                        mCurAdWrapper.notifier.release();
                        mCurAdWrapper.notifier = null;
                    }
                    if (mCurAdWrapper.view != null) {
                        returnAdLayoutFromBufferPool(mCurAdWrapper.layoutType, mCurAdWrapper.view);
                    }
                    mCurAdWrapper = null;
                }

                mCurAdWrapper = adViewWrapper;
                mAdParentContainer.removeAllViews();
                mAdParentContainer.addView(mCurAdWrapper.view);
                mAdViewQueue.remove(wrapperIndex);
                refreshMask();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The GDT layout is used only for that one cp, and every other cp uses the normal layout.
     * Inflating with a null root means the layout's root params take effect only once the view is
     * added to a parent.
     */
    private AdViewWrapper loadAdLayout(AdContent adContent, String cp, int adFlipFlag, AdNativeNotifier adNativeNotifier) {
        int layoutType;
        if (cp.equals("guangdiantong")) {
            layoutType = AdViewWrapper.LayoutTypeGDT;
        } else {
            layoutType = AdViewWrapper.LayoutTypeMix;
        }

        View view;
        if (layoutType == AdViewWrapper.LayoutTypeGDT) {
            view = LayoutInflater.from(mAdParentContainer.getContext()).inflate(R.layout.yyad_chapter_end_gdt, null, false);
        } else {
            view = LayoutInflater.from(mAdParentContainer.getContext()).inflate(R.layout.yyad_chapter_end_normal, null, false);
        }


        mCloseChapter = view.findViewById(R.id.chapter_end_ad_remove);
        // The tag carries the content of this view so that showRemoveView knows which ad the close
        // button belongs to.
        mCloseChapter.setTag(R.id.remove_ad_content, adContent);
        mCloseChapter.setOnClickListener(mOnClickListener);

        AdViewWrapper result = new AdViewWrapper(cp, layoutType, view, adFlipFlag, adNativeNotifier);
        setColor(result, titleColor, descColor, mIsNight);

        return result;
    }

    /**
     * resetView changes the view stored in the wrapper, and that is the view switchingAd later
     * adds to the container.
     */
    static class AdShowPreResult implements AdShowPreRes {
        private View[] viewList;
        private AdViewWrapper wrapper;

        public AdShowPreResult(View[] viewList, AdViewWrapper wrapper) {
            this.viewList = viewList;
            this.wrapper = wrapper;
        }

        @Override
        public View[] getViewList() {
            return viewList;
        }

        @Override
        public void resetView(View view) {
            wrapper.view = view;
        }
    }

    private View.OnClickListener mOnClickListener = view -> showRemoveView(view);


    /**
     * Needs the content tag and a current wrapper with a view. The tagged content may belong to a
     * view other than the one currently shown; type 3 is passed to the listener unchanged.
     */
    private void showRemoveView(View view) {
        Object object = view.getTag(R.id.remove_ad_content);
        if (object == null) {
            return;
        }

        AdContent adContent = (AdContent) object;
        if (mCurAdWrapper == null || mCurAdWrapper.view == null) {
            return;
        }
        if (removeCoverViewBtnsClickListener != null) {
            removeCoverViewBtnsClickListener.showRemovePopWindow(3,
                    adContent, view);
        }
    }

    private AdRemoveCoverView.OnAdRemoveDlgListener removeCoverViewBtnsClickListener;

    /**
     * Without this listener, close-button clicks do nothing.
     */
    public void initRemoveCoverListener(AdRemoveCoverView.OnAdRemoveDlgListener removeCoverViewBtnsClickListener) {
        this.removeCoverViewBtnsClickListener = removeCoverViewBtnsClickListener;
    }
}
