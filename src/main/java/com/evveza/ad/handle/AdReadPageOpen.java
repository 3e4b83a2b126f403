/*
 * Runs the full-screen ad shown between reader pages. It asks AdLoader for an ad for a book and
 * chapter, and the AdEventHandler callbacks it overrides (adShowPre, adShow, adError,
 * adRewardVideoCompleted, adViewSize) build, fill and attach a layout for that ad. The built ad is
 * kept as the current wrapper, which show, hide, pause, resume, release and the close buttons act
 * on, and AdReadPageScreenListener reports back to the reader. init must run first, because most
 * methods read the root container it stores. Colors given to setColor are kept in fields and
 * applied to each new layout, and a Handler ticks a countdown hint that pause and resume freeze
 * and restart.
 */
package com.evveza.ad.handle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.evveza.ad.R;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.YYAdShp;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.read.CoinVipBean;
import com.evveza.ad.handle.view.AdRemoveCoverView;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.macro.ReadColorConfig;
import com.evveza.ad.reader.bean.ChapterAdsCfg;
import com.evveza.ad.reader.bean.FaultTolerantBean;
import com.evveza.ad.reader.event.BuyVipEvent;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.AdLoadListener;
import com.evveza.ad.service.AdLoader;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.ui.control.YYAdDialogControl;
import com.evveza.ad.utils.YYAdUtils;
import com.evveza.common.YYUtils;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.glide.YYImageUtil;
import com.evveza.common.phone.Size;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AdReadPageOpen extends AdEventHandler {
    private static final String TAG = "AdReadePageOpen";

    /**
     * Holds one built ad screen: the AdContent it shows, its cp string, size type, flip setting,
     * the inflated root view, and the notifier used to report shows, resumes and release back to
     * the ad source. loadAdLayout sets layoutType to LayoutTypeGDT or LayoutTypeMix.
     */
    static class AdViewWrapper {
        AdNativeNotifier notifier;
        AdContent adContent;
        String adCp;
        int sizeType;
        int layoutType;
        View view;
        int flipSwitch;
        /**
         * Layout type constants compared by loadAdLayoutFromBufferPool and show. Any value other
         * than LayoutTypeGDT inflates the normal layout.
         */
        final static int LayoutTypeMix = 1;
        final static int LayoutTypeGDT = 2;
        final static int LayoutTypeSOGOU = 3;

        AdViewWrapper(AdContent adContent, String cp, int sizeType, int layoutType, View view, int flipSwitch, AdNativeNotifier notifier) {
            this.adContent = adContent;
            this.notifier = notifier;
            this.adCp = cp;
            this.sizeType = sizeType;
            this.layoutType = layoutType;
            this.view = view;
            this.flipSwitch = flipSwitch;
        }
    }

    /**
     * Book and chapter passed to the loader. The public load sets them before each request, and
     * retries from adError reuse them.
     */
    private int mBookId = 0;
    private int mChapterId = 0;
    /**
     * Trace handed to YYAdSdk.generateTrace when a close button is tapped on an ad that has no
     * remove cover. Callers assign it directly.
     */
    public String mTrace;
    private boolean mIsVipChapter = false;

    /**
     * The root container is the whole ad screen that is shown, hidden and translated. The parent
     * container is its ad_container_page child, which receives each built layout. mCurAdWrapper is
     * the ad now attached there. All three are volatile, so a write on one thread is seen by reads
     * on another.
     */
    private volatile ViewGroup mAdParentContainer;
    private volatile ViewGroup mAdRootContainer;
    private volatile AdViewWrapper mCurAdWrapper;

    private AdReadPageScreenListener mAdReadPageScreenListener;
    private AdRemoveCoverView.OnAdRemoveDlgListener removeCoverViewBtnsClickListener;
    private long canClickTime = 0;
    /**
     * adShowTime is the moment the current countdown stretch began; adShow and resume reset it.
     * timeLeft is the countdown remainder in milliseconds saved by pause, and 0 means no remainder
     * is pending.
     */
    private long adShowTime;
    private long timeLeft = 0;
    /**
     * Hint text view under the ad. Each setColor call looks it up again, and the countdown handler
     * writes to it only once it is set.
     */
    private TextView toast;


    private View maskView;
    private View innerContainer;
    //主界面背景
    private int adBgColor;
    //背景色
    private int bgColor;
    //标题色
    private int titleColor;
    //描述色
    private int descColor;
    //黑夜模式 黑夜中部分界面显示背景色
    private boolean mask;
    //羊皮纸模式
    private boolean parchment;
    /**
     * Passed to the remove cover so it can label its buttons. It is set from outside through
     * setCoinVipCfg and may be null.
     */
    private CoinVipBean coinVipCfg;
    /**
     * hasShown makes only the first adShow call on this instance start the countdown and notify
     * the listener. hasPause tells pause whether timeLeft already holds a saved remainder or must
     * be worked out from the full pause time.
     */
    private boolean hasShown;
    private boolean hasPause;

    /**
     * Registers this handler with the base class under the readPageOpen site.
     */
    public AdReadPageOpen(Activity activity) {
        super(AdSite.readPageOpen, activity);
    }

    /**
     * The listener is not used here directly. showRemoveView passes it to whichever remove cover
     * it opens, so set it before the first close tap.
     */
    public void initRemoveCoverListener(AdRemoveCoverView.OnAdRemoveDlgListener removeCoverViewBtnsClickListener) {
        this.removeCoverViewBtnsClickListener = removeCoverViewBtnsClickListener;
    }

    public interface AdReadPageScreenListener {
        boolean isScrollFlipMode();

        void adReadPageScreenHide();

        void adShow(AdContent adContent, long adShowTime);

        void noAdData();

        void adRewardVideoCompleted();

        void updateAdShowTime(long adShowTime);

        void adShowPreFinished();
    }

    /**
     * Stores the views the ad screen draws into and starts with the screen hidden. rootContainer
     * must contain a view with id ad_container_page, which becomes the parent for every built
     * layout. setColor and onFlipModeChanged later tint maskView and innerContainer, and most
     * methods call the listener without a null check.
     */
    public void init(ViewGroup rootContainer, View innerContainer, View maskView, AdReadPageScreenListener adReadPageScreenListener) {
        this.mAdRootContainer = rootContainer;
        this.innerContainer = innerContainer;
        this.maskView = maskView;
        mAdParentContainer = mAdRootContainer.findViewById(R.id.ad_container_page);
        mAdReadPageScreenListener = adReadPageScreenListener;
        hide();
    }

    public void bringToFront() {
        mAdRootContainer.bringToFront();
    }

    /**
     * Records the book and chapter, then starts a request with no prior AdContent. A call within
     * one second of an earlier request is dropped by the guard in the private load, but the new
     * ids are still stored for the next request.
     */
    public void load(int bookId, int chapterId) {
        mBookId = bookId;
        mChapterId = chapterId;
        load(null);
    }

    /**
     * Brings the screen to the front for the current ad and returns false when no ad has been
     * built, leaving visibility as it was. The three arguments are not read. Each call reports
     * AdShowedAgain to the notifier.
     */
    public boolean show(boolean isFirstPage, int startOnLineAdType, ChapterAdsCfg chapterAdsCfg) {
        if (mCurAdWrapper == null) return false;
        mAdRootContainer.setVisibility(View.VISIBLE);
        mAdRootContainer.bringToFront();
        if (mCurAdWrapper.notifier != null) {
            mCurAdWrapper.notifier.AdShowedAgain(mCurAdWrapper.view);
        }
        if (mCurAdWrapper.layoutType == AdViewWrapper.LayoutTypeMix) {
            try {
                AdContent adContent = (AdContent) mCurAdWrapper.view.getTag();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only these two cp values also upload a real-show event through AdEventEngine. Every
        // other cp gets only the AdShowedAgain call above.
        if ("baidu".equals(mCurAdWrapper.adCp) || "kuaishou".equals(mCurAdWrapper.adCp)) {
            AdEventEngine.getInstance().uploadAdRealShowed(mCurAdWrapper.adContent);
        }
        return true;
    }

    /**
     * Shows the head image and colors the ad card and its title and description. It reads the
     * stored mask, titleColor, descColor and bgColor fields, not any arguments. In night mask mode
     * the card gets a fixed dark color and both texts the night text color. Otherwise the texts
     * take the stored colors, and the card color comes from a map keyed by bgColor.
     */
    private void setAdCardBackGroundColor(View mAdView) {
        if (mAdRootContainer != null) {
            mAdRootContainer.findViewById(R.id.iv_ad_read_page_open_head).setVisibility(View.VISIBLE);
        }
        if (mAdView != null) {
            CardView cv = mAdView.findViewById(R.id.ll_native_ad);
            if (mask) {
                cv.setCardBackgroundColor(0xFF494441);
                ((TextView) mAdView.findViewById(R.id.text_desc)).setTextColor(mAdRootContainer.getResources().getColor(R.color.yyad_night_ad_text));
                ((TextView) mAdView.findViewById(R.id.text_title)).setTextColor(mAdRootContainer.getResources().getColor(R.color.yyad_night_ad_text));
            } else {
                ((TextView) mAdView.findViewById(R.id.text_desc)).setTextColor(descColor);
                ((TextView) mAdView.findViewById(R.id.text_title)).setTextColor(titleColor);
                // A bgColor missing from readScreenAdCardViewBgMap leaves the card background as
                // the layout defined it.
                HashMap<Integer, Integer> map = ReadColorConfig.readScreenAdCardViewBgMap;
                if (map.containsKey(bgColor)) {
                    cv.setCardBackgroundColor(map.get(bgColor));
                }
            }
        }
    }

    /**
     * Stores the reader's colors first, so each layout later built by loadAdLayout receives them,
     * then repaints the current ad with the same values. The current ad may be null.
     */
    public void setColor(int adBgColor, int bgColor, int titleColor, int descColor, boolean mask, boolean parchment) {
        this.adBgColor = adBgColor;
        this.bgColor = bgColor;
        this.titleColor = titleColor;
        this.descColor = descColor;
        this.mask = mask;
        this.parchment = parchment;
        setColor(mCurAdWrapper, adBgColor, bgColor, titleColor, descColor, mask, parchment);
    }

    /**
     * Repaints the hint text, head image, mask and inner background for the given wrapper, which
     * may be null. Any exception is printed and swallowed, for example one from a call before init
     * has set the root container, which can leave the views partly updated.
     */
    public void setColor(AdViewWrapper adViewWrapper, int adBgColor, int bgColor, int titleColor, int descColor, boolean mask, boolean parchment) {
        try {
            CardView cv = null;
            // Starts as the plain hint. It switches to the countdown form only when the ad has
            // showCountdown 1 and a positive pause time, and then YYUtils.getSecondNum converts
            // that pause time into the number placed before the seconds suffix.
            String toastTxtStr = "点击或滑动继续阅读";
            toast = mAdRootContainer.findViewById(R.id.toast);
            if (adViewWrapper != null) {
                cv = adViewWrapper.view.findViewById(R.id.ll_native_ad);
                if (adViewWrapper.adContent.getShowCountdown() == 1 && adViewWrapper.adContent.getPauseTime() > 0) {
                    long pauseTime = adViewWrapper.adContent.getPauseTime();
                    toastTxtStr = YYUtils.getSecondNum(pauseTime) + "s后，点击或滑动继续阅读";
                }
            }
            toast.setText(toastTxtStr);
            if (mAdRootContainer != null) {
                ImageView headImageView = mAdRootContainer.findViewById(R.id.iv_ad_read_page_open_head);
                // The head image comes from a map keyed by the page background color. An unknown
                // color keeps whatever image the view already had.
                HashMap<Integer, Integer> headMap = ReadColorConfig.readScreenOpenBookReadTipMap;
                if (headMap.containsKey(bgColor)) {
                    headImageView.setImageResource(headMap.get(bgColor));
                }
            }
            // cv is null when no wrapper was passed, and then setAdCardBackGroundColor only shows
            // the head image.
            setAdCardBackGroundColor(cv);
            // Here the mask argument decides: night mode shows maskView and gives the hint the
            // fixed night text color. Otherwise the mask is hidden and the hint color comes from
            // readScreenAdTipTextMap, unchanged when bgColor has no entry.
            if (mask) {
                maskView.setVisibility(View.VISIBLE);
                ((TextView) mAdRootContainer.findViewById(R.id.toast)).setTextColor(mAdRootContainer.getResources().getColor(R.color.yyad_night_ad_text));
            } else {
                maskView.setVisibility(View.GONE);
                HashMap<Integer, Integer> adMap = ReadColorConfig.readScreenAdTipTextMap;
                if (adMap.containsKey(bgColor)) {
                    ((TextView) mAdRootContainer.findViewById(R.id.toast)).setTextColor(adMap.get(bgColor));
                }
            }
            // In scroll flip mode the inner container stays transparent in both themes. In page
            // mode parchment puts its drawable on both the inner and the root containers, and
            // other themes fill only the inner container with bgColor.
            if (parchment) {
                if (mAdReadPageScreenListener.isScrollFlipMode()) {
                    innerContainer.setBackgroundColor(innerContainer.getResources().getColor(android.R.color.transparent));
                    innerContainer.setAlpha(1.0f);
                } else {
                    innerContainer.setBackgroundResource(R.drawable.yy_read_parchment);
                    mAdRootContainer.setBackgroundResource(R.drawable.yy_read_parchment);
                }
            } else {
                if (mAdReadPageScreenListener.isScrollFlipMode()) {
                    innerContainer.setAlpha(1.0f);
                    innerContainer.setBackgroundColor(innerContainer.getResources().getColor(android.R.color.transparent));
                } else {
                    innerContainer.setAlpha(1.0f);
                    innerContainer.setBackgroundColor(bgColor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates a fresh layout on each call: the GDT layout for LayoutTypeGDT, the normal layout
     * for anything else. The view is inflated with no parent, so it has no layout params until
     * adShowPreProcess sets them, which is why that method checks them for null.
     */
    private View loadAdLayoutFromBufferPool(int expRenderedType) {
        if (expRenderedType == AdViewWrapper.LayoutTypeGDT) {
            return LayoutInflater.from(mAdRootContainer.getContext()).inflate(R.layout.yyad_read_page_screen_gdt, null, false);
        } else {
            return LayoutInflater.from(mAdRootContainer.getContext()).inflate(R.layout.yyad_read_page_screen_normal, null, false);
        }
    }

    /**
     * Builds the wrapper for a newly loaded ad. It picks the layout type from the cp string,
     * inflates the layout, wires all four close buttons to showRemoveView and paints the layout
     * with the stored colors. Each inflated layout has to contain all four close ids, because the
     * findViewById results are used without a null check.
     */
    private AdViewWrapper loadAdLayout(AdContent adContent, AdNativeNotifier notifier) {
        String cp = adContent.getCp();
        int sizeType = adContent.getSizeType();
        int flipSwitch = adContent.getFlipSwitch();
        // Only the one cp value compared here gets LayoutTypeGDT. Every other cp, including an
        // unknown one, gets LayoutTypeMix.
        int expRenderType = cp.equals("guangdiantong") ? AdViewWrapper.LayoutTypeGDT : AdViewWrapper.LayoutTypeMix;
        View view = loadAdLayoutFromBufferPool(expRenderType);
        view.findViewById(R.id.img_close).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.video_img_close).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.express_ad_img_close).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.express_big_pic_ad_img_close).setOnClickListener(mOnClickListener);
        AdViewWrapper adview = new AdViewWrapper(adContent, cp, sizeType, expRenderType, view, flipSwitch, notifier);
        setColor(adview, adBgColor, bgColor, titleColor, descColor, mask, parchment);
        return adview;
    }

    /**
     * Starts a request unless another started within the last second. Message 1 is queued with a
     * one second delay and serves only as a marker, so while it is pending this method returns at
     * once. The loader's noAdLoaded is forwarded to the listener as noAdData.
     */
    private void load(final AdContent conf) {
        if (mAdHandler.hasMessages(1)) return;
        // The marker has to be queued before the loader is called, so a callback that calls load
        // again during the request is caught by the check above.
        mAdHandler.sendEmptyMessageDelayed(1, 1000);
        AdLoader.getInstance().loadReadPageOpenAd(mActivity, mAdParentContainer, mAdRootContainer, mBookId, mChapterId, mIsVipChapter, null, conf,
                null, new AdLoadListener() {
                    @Override
                    public void noAdLoaded() {
                        if (mAdReadPageScreenListener != null)
                            mAdReadPageScreenListener.noAdData();
                    }
                });
    }

    /**
     * Unpacks the response fields into adShowPreProcess. The response must not be null, because
     * every field is read from it.
     */
    @Override
    public View[] adShowPre(AdContent adContent, ViewGroup adContainer, AdResponse response) {
        return adShowPreProcess(adContent, adContainer, response.title, response.desc, response.buttonStr, response.iconUrl, response.imgUrl, response.view, response.notifier, response);
    }

    /**
     * Clears the load marker and any pending countdown tick before retrying with the failed
     * AdContent. Without the clear, the one second guard in load would drop the retry.
     */
    @Override
    public void adError(AdContent conf) {
        mAdHandler.removeCallbacksAndMessages(null);
        load(conf);
    }

    /**
     * Acts only on ads from the reward video site. It stores when the reward ends, treating
     * getTime() as seconds (1800 gives now plus 1,800,000 ms), removes the ad screen and its
     * content, and then tells the listener.
     */
    @Override
    public void adRewardVideoCompleted(Context context, AdContent adContent) {
        if (adContent.getSiteId() == AdSite.rewardVideo) {
            YYAdShp.saveRewardVideoViewTime(adContent.getTime() * 1000 + System.currentTimeMillis());
            hideAd();
            mAdReadPageScreenListener.adRewardVideoCompleted();
        }
    }

    /**
     * Created with no looper argument, so it runs on the looper of the thread that constructs this
     * object. Message 1 is only the load marker and does nothing here. Message 2 updates the
     * countdown hint and reposts itself every 300 ms while seconds remain.
     */
    @SuppressLint("HandlerLeak")
    private Handler mAdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ticks that arrive after release or before any ad is built are dropped without
            // rescheduling, which ends the countdown loop.
            if (mCurAdWrapper == null || mCurAdWrapper.adContent == null) return;
            if (msg.what==2 && toast != null) {
                if (mCurAdWrapper.adContent.getShowCountdown() == 1) {
                    int pauseTime = 0;
                    // After a pause, timeLeft holds the saved remainder and adShowTime the resume
                    // moment; otherwise the full pause time runs from adShowTime. Example: a pause
                    // time of 5000 with 1200 ms elapsed leaves 3800 ms, which YYUtils.getSecondNum
                    // turns into the number shown.
                    if (timeLeft > 0) {
                        pauseTime = YYUtils.getSecondNum(timeLeft - (System.currentTimeMillis() - adShowTime));
                    } else {
                        pauseTime = YYUtils.getSecondNum(mCurAdWrapper.adContent.getPauseTime() - (System.currentTimeMillis() - adShowTime));
                    }
                    // A value of 100 or more, like a value of zero or less, ends the countdown.
                    // The plain hint is restored, timeLeft is cleared and no further tick is
                    // posted.
                    if (pauseTime > 0 && pauseTime < 100) {
                        toast.setText((pauseTime) + "s后，点击或滑动继续阅读");
                        mAdHandler.sendEmptyMessageDelayed(2, 300L);
                    } else {
                        toast.setText("点击或滑动继续阅读");
                        timeLeft = 0;
                    }
                }
            }
        }
    };

    /**
     * The same listener serves all four close buttons; showRemoveView tells them apart by view id.
     */
    private View.OnClickListener mOnClickListener = view -> showRemoveView(view);

    /**
     * Handles a tap on a close button of the current layout. When the ad allows dislike, it opens
     * the remove cover that belongs to the tapped button, with button text chosen from coinVipCfg
     * and from whether a reward video is available. Without a current wrapper or view, nothing
     * happens, not even logging.
     */
    private void showRemoveView(View view) {
        if (mCurAdWrapper == null || mCurAdWrapper.view == null) {
            return;
        }
        // Logs the tap before the branch, so both the cover path and the event path record it.
        YYAdSdk.addBiData("12-23-4", "click", new HashMap<>());
        boolean couldRemove;
        // When showDislike is not 1, no remove cover is shown. A trace is generated and a
        // BusStringEvent with code 1100 is posted on the EventBus instead.
        if (mCurAdWrapper.adContent.showDislike == 1) {
            couldRemove = true;
        } else {
            couldRemove = false;
        }
        if (!couldRemove) {
            String trace = YYAdSdk.generateTrace(mTrace, "12-23-8", "", new HashMap<>());
            YYAdSdk.addBiData("12-23-8", "show", new HashMap<>());
            EventBus.getDefault().post(new BusStringEvent(1100, trace));
            return;
        }
        // A reward video counts as available only when both the time check and the config check on
        // AdLoader pass. The result is passed on to set the cover's button text.
        boolean isVideoTypeAd = AdLoader.getInstance().checkRewardVideoHaveTime() && AdLoader.getInstance().checkRewardVideoHaveConfig();
        FaultTolerantBean faultTolerantBean = YYAdShp.getRewardShowConfig();
        if (!isVideoTypeAd || faultTolerantBean != null) {
            if (coinVipCfg == null && !couldRemove) {
                EventBus.getDefault().post(new BuyVipEvent(true));
                return;
            }
        }
        AdRemoveCoverView removeCoverView = null;
        // Each close button maps to its own cover in the layout. The cover gets the removal
        // listener and carries the current AdContent as its remove_ad_content tag.
        if (view.getId() == R.id.img_close) {
            removeCoverView = mCurAdWrapper.view.findViewById(R.id.native_ad_remove);
            removeCoverView.setRemoveBtnsViewClickListener(removeCoverViewBtnsClickListener, 42).setTag(R.id.remove_ad_content, mCurAdWrapper.adContent);
        } else if (view.getId() == R.id.video_img_close) {
            removeCoverView = mCurAdWrapper.view.findViewById(R.id.native_big_ad_remove);
            removeCoverView.setRemoveBtnsViewClickListener(removeCoverViewBtnsClickListener, 42).setTag(R.id.remove_ad_content, mCurAdWrapper.adContent);
        } else if (view.getId() == R.id.express_ad_img_close) {
            removeCoverView = mCurAdWrapper.view.findViewById(R.id.native_express_ad_remove);
            removeCoverView.setRemoveBtnsViewClickListener(removeCoverViewBtnsClickListener, 42).setTag(R.id.remove_ad_content, mCurAdWrapper.adContent);
        } else if (view.getId() == R.id.express_big_pic_ad_img_close) {
            removeCoverView = mCurAdWrapper.view.findViewById(R.id.native_express_big_ad_remove);
            removeCoverView.setRemoveBtnsViewClickListener(removeCoverViewBtnsClickListener, 42).setTag(R.id.remove_ad_content, mCurAdWrapper.adContent);
        }
        // removeCoverView stays null when the tapped view's id is none of the four, and then no
        // cover is shown.
        if (removeCoverView != null) {
            removeCoverView.setBtnText(coinVipCfg, isVideoTypeAd);
            removeCoverView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first call on this instance acts. It stamps adShowTime, starts the countdown tick
     * when no remainder is saved, or otherwise writes the remainder into the AdContent as its
     * pause time, and then passes the ad and the time to the listener.
     */
    @Override
    public void adShow(AdContent adContent, ViewGroup adContainer, View view) {
        if (hasShown) {
            return;
        }
        adShowTime = System.currentTimeMillis();
        if (timeLeft <= 0) {
            mAdHandler.sendEmptyMessage(2);
        } else {
            // Narrowing to int holds as long as the remainder fits in an int of milliseconds. The
            // listener then sees the shortened countdown instead of the configured one.
            adContent.setPauseTime((int) timeLeft);
        }
        mAdReadPageScreenListener.adShow(adContent, adShowTime);
        hasPause = false;
        hasShown = true;
    }

    /**
     * Stops all ticks and saves how much countdown remains. First pause: the pause time minus the
     * time since show, so 5000 minus 2000 gives 3000. Later pauses subtract the time since the
     * last resume from the saved value, so 3000 minus 1000 gives 2000.
     */
    @Override
    public void pause() {
        super.pause();
        mAdHandler.removeCallbacksAndMessages(null);
        if (mCurAdWrapper != null && mCurAdWrapper.adContent != null) {
            if (mCurAdWrapper.adContent.getPauseTime() > 0) {
                if (timeLeft <= 0 && !hasPause) {
                    timeLeft = mCurAdWrapper.adContent.getPauseTime() - (System.currentTimeMillis() - adShowTime);
                } else {
                    timeLeft = timeLeft - (System.currentTimeMillis() - adShowTime);
                }
                // A negative remainder becomes 0, and resume then schedules no tick.
                if (timeLeft < 0) {
                    timeLeft = 0;
                }
            }
            // hasPause is set whenever an ad is current, even when it has no pause time, so the
            // next pause takes the subtract-from-timeLeft path.
            hasPause = true;
        }
    }

    /**
     * Resumes the notifier and restarts the clock. When a remainder was saved, it schedules the
     * next tick after 300 ms and writes the remainder into the AdContent. Unlike adShow, this
     * calls the listener's adShow on every resume that has a current ad.
     */
    @Override
    public void resume() {
        super.resume();
        if (mCurAdWrapper != null && mCurAdWrapper.notifier != null) {
            mCurAdWrapper.notifier.resume();
        }
        adShowTime = System.currentTimeMillis();
        if (mCurAdWrapper != null && mCurAdWrapper.adContent != null) {
            AdContent adContent = mCurAdWrapper.adContent;
            if (timeLeft > 0) {
                mAdHandler.sendEmptyMessageDelayed(2, 300L);
                adShowTime = System.currentTimeMillis();
                adContent.setPauseTime((int) timeLeft);
            }
            mAdReadPageScreenListener.adShow(adContent, adShowTime);
        }
    }

    /**
     * Hides the screen, detaches its content and drops pending messages, then releases the
     * notifier. The wrapper is cleared only when it still had a notifier, so a wrapper without one
     * stays current after release.
     */
    @Override
    public void release() {
        super.release();
        hideAd();
        mAdHandler.removeCallbacksAndMessages(null);
        if (mCurAdWrapper != null && mCurAdWrapper.notifier != null) {
            mCurAdWrapper.notifier.release();
            mCurAdWrapper.notifier = null;
            mCurAdWrapper = null;
        }
    }

    /**
     * Reads only the root container's visibility, so it needs init to have run and says nothing
     * about whether an ad is attached.
     */
    public boolean isShow() {
        return mAdRootContainer.getVisibility() == View.VISIBLE;
    }

    public void show() {
        if (mAdRootContainer.getVisibility() != View.VISIBLE) mAdRootContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Used by init to start hidden. Unlike hideAd, it leaves the built ad attached to the parent
     * container.
     */
    public void hide() {
        if (mAdRootContainer.getVisibility() != View.GONE) mAdRootContainer.setVisibility(View.GONE);
    }

    /**
     * Hides the screen and detaches every child of the parent container. Errors, such as calling
     * before init, are printed and swallowed.
     */
    private void hideAd() {
        try {
            if (mAdRootContainer.getVisibility() == View.VISIBLE) {
                mAdRootContainer.setVisibility(View.GONE);
            }
            mAdParentContainer.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reapplies the inner container background after the flip mode changes. In scroll mode,
     * parchment clears the background resource and other themes fill bgColor. In page mode,
     * parchment restores its drawable and other themes fill bgColor.
     */
    public void onFlipModeChanged() {
        if (mAdReadPageScreenListener.isScrollFlipMode()) {
            if (parchment) {
                innerContainer.setAlpha(1.0f);
                innerContainer.setBackgroundResource(0);
            } else {
                innerContainer.setAlpha(1.0f);
                innerContainer.setBackgroundColor(bgColor);
            }
        } else {
            if (parchment) {
                innerContainer.setBackgroundResource(R.drawable.yy_read_parchment);
            } else {
                innerContainer.setAlpha(1.0f);
                innerContainer.setBackgroundColor(bgColor);
            }
        }
    }

    /**
     * Moves the whole screen opposite to the given offsets, cutting each to an int first: x 12.7
     * and y -30.2 give translations of -12 and 30.
     */
    public void translateView(float x, float y) {
        mAdRootContainer.setTranslationY(-(int) y);
        mAdRootContainer.setTranslationX(-(int) x);
    }

    /**
     * True only when the current ad's flipSwitch is 1, and false when there is no current ad.
     */
    public boolean isAdCanFlip() {
        return mCurAdWrapper != null && mCurAdWrapper.flipSwitch == 1;
    }

    /**
     * For one cp value, the show is reported to the notifier when the page animation starts, as it
     * also is once when adShowPreProcess attaches the layout.
     */
    public void onStartAnim() {
        if (mCurAdWrapper != null && mCurAdWrapper.notifier != null) {
            if ("baidu".equals(mCurAdWrapper.adCp)) {
                mCurAdWrapper.notifier.AdShowed(mCurAdWrapper.view);
            }
        }
    }

    /**
     * 描绘Bitmap
     */
    public boolean drawBitmap(Bitmap bitmap, int currentBgColor, Bitmap mOpenBitmap) {
        // Paints only the page background into bitmap: the parchment image drawn at the origin, or
        // a flat fill with currentBgColor. It returns false and draws nothing when no ad is
        // current, and mOpenBitmap is read only in parchment mode.
        if (mCurAdWrapper == null) {
            return false;
        }
        Canvas canvas = new Canvas(bitmap);
        if (parchment) {
            canvas.drawBitmap(mOpenBitmap, 0, 0, null);
        } else {
            canvas.drawColor(currentBgColor);
        }
        return true;
    }

    /**
     * 开屏广告页
     */
    private View[] adShowPreProcess(AdContent adContent, ViewGroup adContainer, String title, String desc, String buttonText, String iconUrlWeb, String imgUrlWeb,
                                    View adView, AdNativeNotifier notifier, AdResponse response) {
        // Builds the layout for a loaded ad, fills it for one of several shapes and attaches it.
        // An imgUrlWeb with the prefix tested below gives a media view layout, and any other
        // non-empty URL gives an image poster. With no URL, type 2 places the response's view in
        // an express container, and other types place it in a video poster slot. sizeType 2 picks
        // the big variant in each shape. The returned array always starts with the root view,
        // followed by the sub-views of the chosen shape.
        AdViewWrapper adViewWrapper = loadAdLayout(adContent, notifier);
        View view = adViewWrapper.view;
        // These logos start hidden so each cp branch shows only its own. An unmatched cp leaves
        // them hidden but is otherwise laid out normally.
        view.findViewById(R.id.cp_logo).setVisibility(android.view.View.GONE);
        view.findViewById(R.id.cp_sogou_logo).setVisibility(android.view.View.GONE);
        view.findViewById(R.id.cp_gdt_logo).setVisibility(android.view.View.GONE);
        view.findViewById(R.id.hl_native_ad).setVisibility(android.view.View.GONE);
        View[] c_views = null;
        switch (adContent.getCp()) {
            case "evveza":
                ((ImageView) view.findViewById(R.id.cp_logo)).setImageResource(R.mipmap.yyad_style_0_yy);
                view.findViewById(R.id.cp_logo).setVisibility(android.view.View.VISIBLE);
                break;
            case "toutiao":
                // For sizeType 2 the big logo slot is used and the small one hidden; any other
                // size type uses the small slot.
                if (adContent.getSizeType() == 2) {
                    ((ImageView) view.findViewById(R.id.cp_logo_big)).setImageResource(R.mipmap.yyad_style_1_tt);
                    view.findViewById(R.id.cp_logo_big).setVisibility(android.view.View.VISIBLE);
                    view.findViewById(R.id.cp_logo).setVisibility(android.view.View.GONE);
                } else {
                    ((ImageView) view.findViewById(R.id.cp_logo)).setImageResource(R.mipmap.yyad_style_0_tt);
                    view.findViewById(R.id.cp_logo).setVisibility(android.view.View.VISIBLE);
                    view.findViewById(R.id.cp_logo_big).setVisibility(android.view.View.GONE);
                }
                break;
            case "xiaomi":
                if (adContent.getSizeType() == 2) {
                    ((ImageView) view.findViewById(R.id.cp_logo_big)).setImageResource(R.mipmap.yyad_style_1_xm);
                    view.findViewById(R.id.cp_logo_big).setVisibility(android.view.View.VISIBLE);
                    view.findViewById(R.id.cp_logo).setVisibility(android.view.View.GONE);
                } else {
                    ((ImageView) view.findViewById(R.id.cp_logo)).setImageResource(R.mipmap.yyad_style_0_xm);
                    view.findViewById(R.id.cp_logo).setVisibility(android.view.View.VISIBLE);
                    view.findViewById(R.id.cp_logo_big).setVisibility(android.view.View.GONE);
                }
                break;
            case "baidu":
                if (adContent.getSizeType() == 2) {
                    ((ImageView) view.findViewById(R.id.cp_logo_big)).setImageResource(R.mipmap.yyad_style_1_bd);
                    view.findViewById(R.id.cp_logo).setVisibility(android.view.View.GONE);
                    view.findViewById(R.id.cp_logo_big).setVisibility(android.view.View.VISIBLE);
                } else {
                    ((ImageView) view.findViewById(R.id.cp_logo)).setImageResource(R.mipmap.yyad_style_0_bd);
                    view.findViewById(R.id.cp_logo).setVisibility(android.view.View.VISIBLE);
                    view.findViewById(R.id.cp_logo_big).setVisibility(android.view.View.GONE);
                }
                break;
            case "kuaishou":
                ((ImageView) view.findViewById(R.id.cp_logo)).setImageResource(R.mipmap.yyad_style_1_ks);
                // This cp shows the small logo at every size and adds the big logo only for
                // sizeType 2.
                view.findViewById(R.id.cp_logo).setVisibility(android.view.View.VISIBLE);
                if (adContent.getSizeType() == 2) {
                    ((ImageView) view.findViewById(R.id.cp_logo_big)).setImageResource(R.mipmap.yyad_style_0_ks);
                    view.findViewById(R.id.cp_logo_big).setVisibility(android.view.View.VISIBLE);
                } else {
                    view.findViewById(R.id.cp_logo_big).setVisibility(android.view.View.GONE);
                }
                break;
            case "guangdiantong":
                view.findViewById(R.id.cp_gdt_logo).setVisibility(android.view.View.VISIBLE);
                break;
        }
        // Empty or null button text falls back to the fixed label, so the later fallbacks at each
        // button are never reached with empty text.
        buttonText = TextUtils.isEmpty(buttonText) ? "查看详情" : buttonText;
        // Title and description are trimmed only when non-empty, so null stays null. With no
        // description, a title moves into the description and the title becomes the fixed slogan.
        // With a description, a title shorter than 5 chars gets the slogan appended, "Go" becoming
        // "Go" followed by the slogan, and a missing title becomes the slogan.
        String titleStr = !TextUtils.isEmpty(title) ? title.trim() : title;
        String descStr = !TextUtils.isEmpty(desc) ? desc.trim() : desc;
        // 处理标题
        if (TextUtils.isEmpty(descStr)) {
            if (!TextUtils.isEmpty(titleStr)) {
                descStr = titleStr;
            }
            titleStr = "支持正版阅读";
        } else {
            if (!TextUtils.isEmpty(titleStr)) {
                if (titleStr.length() < 5) {
                    titleStr = titleStr + " 支持正版阅读";
                }
            } else {
                titleStr = "支持正版阅读";
            }
        }
        ((TextView) view.findViewById(R.id.text_title)).setText(titleStr);
        ((TextView) view.findViewById(R.id.text_desc)).setText(descStr);

        // This only happens when title and description were both empty, because otherwise the
        // title has been moved into descStr.
        if (TextUtils.isEmpty(descStr)) {
            ((TextView) view.findViewById(R.id.text_desc)).setVisibility(View.GONE);
        }
        ImageView adInsertScreenIcon = view.findViewById(R.id.ad_insert_screen_icon);
        // The icon comes from iconUrlWeb when present. Otherwise four cp values get a bundled
        // logo, and any other cp loads the main image URL into the icon.
        if (!TextUtils.isEmpty(iconUrlWeb)) {
            YYImageUtil.loadImage(adContainer.getContext(), iconUrlWeb, adInsertScreenIcon, 0.1f);
        } else {
            switch (adContent.getCp()) {
                case "toutiao":
                    adInsertScreenIcon.setImageResource(R.mipmap.yyad_logo_csj);
                    break;
                case "baidu":
                    adInsertScreenIcon.setImageResource(R.mipmap.yyad_logo_baidu);
                    break;
                case "kuaishou":
                    adInsertScreenIcon.setImageResource(R.mipmap.yyad_logo_kuaishou);
                    break;
                case "guangdiantong":
                    adInsertScreenIcon.setImageResource(R.mipmap.yyad_logo_gdt);
                    break;
                default:
                    YYImageUtil.loadImage(adContainer.getContext(), imgUrlWeb, adInsertScreenIcon, 0.1f);
            }
        }
        // The prefix on imgUrlWeb selects the media view shape. This branch hides the express,
        // poster and small logo views, then chooses the big or the normal media layout.
        if (imgUrlWeb != null && imgUrlWeb.startsWith("gdt_video#")) {
            view.findViewById(R.id.express_ad).setVisibility(View.GONE);
            view.findViewById(R.id.express_ad_img_close).setVisibility(View.GONE);
            view.findViewById(R.id.express_big_pic_ad).setVisibility(View.GONE);
            view.findViewById(R.id.express_big_pic_ad_img_close).setVisibility(View.GONE);
            view.findViewById(R.id.video_poster).setVisibility(View.GONE);
            view.findViewById(R.id.img_poster).setVisibility(View.GONE);
            view.findViewById(R.id.cp_logo).setVisibility(View.GONE);
            if (adContent.getSizeType() == 2) {
                ((TextView) view.findViewById(R.id.button_big)).setText(!TextUtils.isEmpty(buttonText) ? buttonText : "查看详情");
                view.findViewById(R.id.gdt_media_view).setVisibility(View.GONE);
                view.findViewById(R.id.ll_native_ad).setVisibility(View.GONE);
                view.findViewById(R.id.video_poster_big).setVisibility(View.GONE);
                view.findViewById(R.id.gdt_media_view_big).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rl_native_big_ad).setVisibility(View.VISIBLE);
                view.findViewById(R.id.cp_gdt_logo_big).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.text_title_big)).setText(titleStr);
                ((TextView) view.findViewById(R.id.tv_desc_big)).setText(descStr);

                // The root is sized to YYAdUtils.getScreenAdSize. Params are created when they are
                // null, because the layout was inflated without a parent.
                Size desired = YYAdUtils.getScreenAdSize();
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(desired.width, desired.height);
                } else {
                    lp.width = desired.width;
                    lp.height = desired.height;
                }
                view.setLayoutParams(lp);
                // 权限信息等
                setAdInfo(response, view.findViewById(R.id.big_ad_exp_app_info),
                        view.findViewById(R.id.big_ad_exp_app_version),
                        view.findViewById(R.id.big_ad_exp_app_author_name), adViewWrapper, adContent);
                // The big media variant returns six views: the root, the big media view, its logo
                // and the button parts.
                c_views = new View[]{view, view.findViewById(R.id.gdt_media_view_big), view.findViewById(R.id.cp_gdt_logo_big),
                        view.findViewById(R.id.button_big), view.findViewById(R.id.ad_screen_big_button_arrow), view.findViewById(R.id.ad_screen_big_button_group)};
            } else {
                ((TextView) view.findViewById(R.id.button)).setText(!TextUtils.isEmpty(buttonText) ? buttonText : "查看详情");
                view.findViewById(R.id.gdt_media_view).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ll_native_ad).setVisibility(View.VISIBLE);
                view.findViewById(R.id.gdt_media_view_big).setVisibility(View.GONE);
                view.findViewById(R.id.rl_native_big_ad).setVisibility(View.GONE);
                view.findViewById(R.id.cp_gdt_logo).setVisibility(View.VISIBLE);
                // 权限信息等
                setAdInfo(response, view.findViewById(R.id.normal_ad_exp_app_info),
                        view.findViewById(R.id.normal_ad_exp_app_version),
                        view.findViewById(R.id.normal_ad_exp_app_author_name), adViewWrapper, adContent);
                c_views = new View[]{view, view.findViewById(R.id.gdt_media_view), view.findViewById(R.id.bottom_container), view.findViewById(R.id.cp_gdt_logo),
                        view.findViewById(R.id.button), view.findViewById(R.id.ad_screen_button_arrow), view.findViewById(R.id.ad_screen_button_group)};
            }
        } else {
            //普通
            if (imgUrlWeb != null && imgUrlWeb.length() > 0) {
                // Three cp values get poster handling with a big variant for sizeType 2. Every
                // other cp uses the normal poster layout at any size.
                if (adContent.getCp().equals("guangdiantong") || adContent.getCp().equals("toutiao") || adContent.getCp().equals("baidu")) {
                    if (adContent.getSizeType() == 2) {
                        ImageView imgPoster = view.findViewById(R.id.img_poster_big);
                        imgPoster.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.ll_native_ad).setVisibility(View.GONE);
                        view.findViewById(R.id.rl_native_big_ad).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.video_poster).setVisibility(View.GONE);
                        view.findViewById(R.id.express_ad).setVisibility(View.GONE);
                        view.findViewById(R.id.express_ad_img_close).setVisibility(View.GONE);
                        view.findViewById(R.id.express_big_pic_ad).setVisibility(View.GONE);
                        view.findViewById(R.id.express_big_pic_ad_img_close).setVisibility(View.GONE);
                        ((TextView) view.findViewById(R.id.text_title_big)).setText(titleStr);
                        ((TextView) view.findViewById(R.id.tv_desc_big)).setText(descStr);
                        YYImageUtil.loadImage(adContainer.getContext(), imgUrlWeb, imgPoster, 0.1f);
                        ((TextView) view.findViewById(R.id.button_big)).setText(!TextUtils.isEmpty(buttonText) ? buttonText : "查看详情");
                        setAdInfo(response, view.findViewById(R.id.big_ad_exp_app_info),
                                view.findViewById(R.id.big_ad_exp_app_version),
                                view.findViewById(R.id.big_ad_exp_app_author_name), adViewWrapper, adContent);
                        // The cp that uses the GDT layout also gets screen-sized params and its
                        // own big logo. The other two show cp_logo and return four views instead
                        // of six.
                        if (adContent.getCp().equals("guangdiantong")) {
                            view.findViewById(R.id.cp_logo).setVisibility(View.GONE);
                            view.findViewById(R.id.cp_gdt_logo_big).setVisibility(View.VISIBLE);

                            Size desired = YYAdUtils.getScreenAdSize();
                            ViewGroup.LayoutParams lp = view.getLayoutParams();
                            if (lp == null) {
                                lp = new ViewGroup.LayoutParams(desired.width, desired.height);
                            } else {
                                lp.width = desired.width;
                                lp.height = desired.height;
                            }
                            view.setLayoutParams(lp);

                            c_views = new View[]{view, imgPoster, view.findViewById(R.id.cp_gdt_logo_big), view.findViewById(R.id.button_big), view.findViewById(R.id.ad_screen_big_button_arrow), view.findViewById(R.id.ad_screen_big_button_group)};
                        } else {
                            view.findViewById(R.id.cp_logo).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.cp_gdt_logo_big).setVisibility(View.GONE);
                            c_views = new View[]{view, imgPoster, view.findViewById(R.id.cp_logo), view.findViewById(R.id.ad_screen_big_button_group)};
                        }
                    } else {
                        ImageView imgPoster = view.findViewById(R.id.img_poster);
                        imgPoster.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.ll_native_ad).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.video_poster).setVisibility(View.GONE);
                        view.findViewById(R.id.express_ad).setVisibility(View.GONE);
                        view.findViewById(R.id.express_ad_img_close).setVisibility(View.GONE);
                        view.findViewById(R.id.express_big_pic_ad).setVisibility(View.GONE);
                        view.findViewById(R.id.express_big_pic_ad_img_close).setVisibility(View.GONE);
                        YYImageUtil.loadImage(adContainer.getContext(), imgUrlWeb, imgPoster, 0.1f);
                        ((TextView) view.findViewById(R.id.button)).setText(!TextUtils.isEmpty(buttonText) ? buttonText : "查看详情");
                        // 权限信息等
                        setAdInfo(response, view.findViewById(R.id.normal_ad_exp_app_info),
                                view.findViewById(R.id.normal_ad_exp_app_version),
                                view.findViewById(R.id.normal_ad_exp_app_author_name), adViewWrapper, adContent);
                        // Here too the GDT cp returns the button and arrow views as well; other cp
                        // values return four views.
                        if (adContent.getCp().equals("guangdiantong")) {
                            c_views = new View[]{view, imgPoster, view.findViewById(R.id.bottom_container),
                                    view.findViewById(R.id.button),
                                    view.findViewById(R.id.ad_screen_button_arrow),
                                    view.findViewById(R.id.ad_screen_button_group)};
                        } else {
                            c_views = new View[]{view, imgPoster, view.findViewById(R.id.bottom_container), view.findViewById(R.id.ad_screen_button_group)};
                        }
                    }
                } else {
                    ImageView imgPoster = view.findViewById(R.id.img_poster);
                    imgPoster.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.ll_native_ad).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.video_poster).setVisibility(View.GONE);
                    view.findViewById(R.id.express_ad).setVisibility(View.GONE);
                    view.findViewById(R.id.express_ad_img_close).setVisibility(View.GONE);
                    view.findViewById(R.id.express_big_pic_ad).setVisibility(View.GONE);
                    view.findViewById(R.id.express_big_pic_ad_img_close).setVisibility(View.GONE);
                    YYImageUtil.loadImage(adContainer.getContext(), imgUrlWeb, imgPoster, 0.1f);
                    ((TextView) view.findViewById(R.id.button)).setText(!TextUtils.isEmpty(buttonText) ? buttonText : "查看详情");
                    // 权限信息等
                    setAdInfo(response, view.findViewById(R.id.normal_ad_exp_app_info),
                            view.findViewById(R.id.normal_ad_exp_app_version),
                            view.findViewById(R.id.normal_ad_exp_app_author_name), adViewWrapper, adContent);
                    c_views = new View[]{view, imgPoster, view.findViewById(R.id.bottom_container), view.findViewById(R.id.ad_screen_button_group)};
                }
            } else {
                // With no image URL, type 2 moves the response's rendered view into an express
                // container, big or normal by sizeType, after clearing it. Android's addView
                // throws if adView still has a parent, so it must arrive unattached.
                if (adContent.getType() == 2) {
                    view.findViewById(R.id.video_poster).setVisibility(View.GONE);
                    view.findViewById(R.id.ll_native_ad).setVisibility(View.GONE);
                    view.findViewById(R.id.img_poster).setVisibility(View.GONE);
                    view.findViewById(R.id.cp_logo).setVisibility(View.GONE);
                    ViewGroup expressAdLayout = view.findViewById(R.id.express_ad);
                    ImageView expressAdCloseBtn = view.findViewById(R.id.express_ad_img_close);

                    ViewGroup expressBigPicAdContainer = view.findViewById(R.id.express_big_pic_ad);
                    ImageView expressBigPicBtnClose = view.findViewById(R.id.express_big_pic_ad_img_close);
                    if (adContent.getSizeType() == 2) {
                        expressAdLayout.setVisibility(View.GONE);
                        expressAdCloseBtn.setVisibility(View.GONE);
                        expressBigPicAdContainer.setVisibility(View.VISIBLE);
                        expressBigPicBtnClose.setVisibility(View.VISIBLE);
                        // The container is cleared first, so only this ad's view sits inside it.
                        expressBigPicAdContainer.removeAllViews();
                        expressBigPicAdContainer.addView(adView);
                    } else {
                        expressBigPicAdContainer.setVisibility(View.GONE);
                        expressBigPicBtnClose.setVisibility(View.GONE);
                        expressAdLayout.setVisibility(View.VISIBLE);
                        expressAdCloseBtn.setVisibility(View.VISIBLE);
                        expressAdLayout.removeAllViews();
                        expressAdLayout.addView(adView);
                    }
                    c_views = new View[]{view, view.findViewById(R.id.ad_screen_button_group)};
                } else {
                    // Any other type puts the response's view into the video poster slot, big for
                    // sizeType 2 and normal otherwise, after clearing the slot.
                    if (adContent.getSizeType() == 2) {
                        view.findViewById(R.id.ll_native_ad).setVisibility(View.GONE);
                        view.findViewById(R.id.img_poster_big).setVisibility(View.GONE);
                        view.findViewById(R.id.gdt_media_view_big).setVisibility(View.GONE);
                        view.findViewById(R.id.rl_native_big_ad).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.video_poster_big).setVisibility(View.VISIBLE);
                        ((ViewGroup) view.findViewById(R.id.video_poster_big)).removeAllViews();
                        ((ViewGroup) view.findViewById(R.id.video_poster_big)).addView(adView);

                        ((TextView) view.findViewById(R.id.text_title_big)).setText(titleStr);
                        ((TextView) view.findViewById(R.id.tv_desc_big)).setText(descStr);
                        // 权限信息等
                        setAdInfo(response, view.findViewById(R.id.big_ad_exp_app_info),
                                view.findViewById(R.id.big_ad_exp_app_version),
                                view.findViewById(R.id.big_ad_exp_app_author_name), adViewWrapper, adContent);
                    } else {
                        view.findViewById(R.id.express_ad).setVisibility(View.GONE);
                        view.findViewById(R.id.express_ad_img_close).setVisibility(View.GONE);
                        view.findViewById(R.id.express_big_pic_ad).setVisibility(View.GONE);
                        view.findViewById(R.id.express_big_pic_ad_img_close).setVisibility(View.GONE);
                        view.findViewById(R.id.img_poster).setVisibility(View.GONE);
                        setAdInfo(response, view.findViewById(R.id.normal_ad_exp_app_info),
                                view.findViewById(R.id.normal_ad_exp_app_version),
                                view.findViewById(R.id.normal_ad_exp_app_author_name), adViewWrapper, adContent);
                        view.findViewById(R.id.video_poster).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.ll_native_ad).setVisibility(View.VISIBLE);
                        ((ViewGroup) view.findViewById(R.id.video_poster)).removeAllViews();
                        ((ViewGroup) view.findViewById(R.id.video_poster)).addView(adView);
                    }
                    ((TextView) view.findViewById(R.id.button_big))
                            .setText(TextUtils.isEmpty(buttonText) ? "查看详情" : buttonText);
                    ((TextView) view.findViewById(R.id.button))
                            .setText(!TextUtils.isEmpty(buttonText) ? buttonText : "查看详情");

                    // The returned list is the root and the matching button group, big or normal
                    // by sizeType.
                    if (adContent.getSizeType() == 2) {
                        c_views = new View[]{view, view.findViewById(R.id.ad_screen_big_button_group)};
                    } else {
                        c_views = new View[]{view, view.findViewById(R.id.ad_screen_button_group)};
                    }
                }
            }
        }
        // 客户端广告曝光预处理工作已完成
        mAdReadPageScreenListener.adShowPreFinished();
        // The current wrapper is replaced only after the listener's adShowPreFinished call. The
        // old layout is removed before the new one is added, so the parent holds one ad at a time.
        mCurAdWrapper = adViewWrapper;
        mAdParentContainer.removeAllViews();
        mAdParentContainer.addView(mCurAdWrapper.view);
        //隐藏封面
        hideRemoveCover(adViewWrapper);

        // Passing the new root applies the stored card and text colors to the card found inside
        // this layout.
        setAdCardBackGroundColor(view);
        if (mCurAdWrapper != null && mCurAdWrapper.notifier != null) {
            // For one cp value, the show is reported as soon as the layout is attached.
            if ("baidu".equals(mCurAdWrapper.adCp)) {
                mCurAdWrapper.notifier.AdShowed(mCurAdWrapper.view);
            }
        }

        return c_views;
    }

    /**
     * 影藏默认封面
     */
    private void hideRemoveCover(AdViewWrapper adViewWrapper) {
        // Hides each of the four remove covers the layout has and skips any id the inflated layout
        // lacks, so a new ad starts with no cover open.
        AdRemoveCoverView remove = adViewWrapper.view.findViewById(R.id.native_ad_remove);
        if (remove != null) {
            remove.setVisibility(View.GONE);
        }
        AdRemoveCoverView remove1 = adViewWrapper.view.findViewById(R.id.native_big_ad_remove);
        if (remove1 != null) {
            remove1.setVisibility(View.GONE);
        }
        AdRemoveCoverView remove2 = adViewWrapper.view.findViewById(R.id.native_express_ad_remove);
        if (remove2 != null) {
            remove2.setVisibility(View.GONE);
        }
        AdRemoveCoverView remove3 = adViewWrapper.view.findViewById(R.id.native_express_big_ad_remove);
        if (remove3 != null) {
            remove3.setVisibility(View.GONE);
        }
    }

    // 展示应用下载信息：版本、开发者、权限与隐私
    @SuppressLint("SetTextI18n")
    private void setAdInfo(AdResponse response, FrameLayout layout, TextView version, TextView authorName, AdViewWrapper adViewWrapper, AdContent adContent) {
        // Fills the app info block only when the response carries appInfo; otherwise the views are
        // left as inflated. The version gets a V prefix, so 2.3.1 shows as V2.3.1. The permission
        // and privacy links are looked up by their normal_ad ids for both sizes and open dialogs
        // through YYAdDialogControl. Exceptions are printed and swallowed.
        try {
            if (response.appInfo != null) {
                layout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(response.appInfo.versionName)) {
                    version.setText("V" + response.appInfo.versionName);
                }
                if (!TextUtils.isEmpty(response.appInfo.authorName)) {
                    authorName.setText(response.appInfo.authorName);
                }
                adViewWrapper.view.findViewById(R.id.normal_ad_exp_app_permissions).setVisibility(View.VISIBLE);
                adViewWrapper.view.findViewById(R.id.normal_ad_exp_line).setVisibility(View.VISIBLE);
                adViewWrapper.view.findViewById(R.id.normal_ad_exp_app_privacy).setVisibility(View.VISIBLE);
                // For this cp, a link whose value is empty is hidden together with the separator
                // line. For other cp values both links stay visible.
                if ("kuaishou".equals(adContent.getCp())) {
                    if (TextUtils.isEmpty(response.appInfo.permissionsUrl)) {
                        adViewWrapper.view.findViewById(R.id.normal_ad_exp_app_permissions).setVisibility(View.GONE);
                        adViewWrapper.view.findViewById(R.id.normal_ad_exp_line).setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(response.appInfo.privacyAgreement)) {
                        adViewWrapper.view.findViewById(R.id.normal_ad_exp_line).setVisibility(View.GONE);
                        adViewWrapper.view.findViewById(R.id.normal_ad_exp_app_privacy).setVisibility(View.GONE);
                    }
                }
                adViewWrapper.view.findViewById(R.id.normal_ad_exp_app_permissions).setOnClickListener(v -> {
                    YYAdDialogControl.openPermissionDialog(mActivity, response.appInfo);
                });
                adViewWrapper.view.findViewById(R.id.normal_ad_exp_app_privacy).setOnClickListener(v -> {
                    YYAdDialogControl.openPrivacyDialog(mActivity, response.appInfo);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each dimension is taken from the AdContent when positive and falls back on its own to 690 or
     * 338. Width 0 and height 400 give 690 by 400.
     */
    @Override
    public AdViewSize adViewSize(AdContent adContent, ViewGroup viewGroup) {
        int width = (adContent.getWidth() > 0 ? adContent.getWidth() : 690);
        int height = (adContent.getHeight() > 0 ? adContent.getHeight() : 338);
        return new AdViewSize(width, height);
    }

    /**
     * Read only when a remove cover is opened, so a new value takes effect from the next close
     * tap.
     */
    public void setCoinVipCfg(CoinVipBean coinVip) {
        this.coinVipCfg = coinVip;
    }
}
