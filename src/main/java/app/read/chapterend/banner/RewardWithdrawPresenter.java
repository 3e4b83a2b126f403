/*
 * Shows a chapter-end block of cash reward items and moves each item from watching a reward video
 * to withdrawing its amount to Alipay. bind decides for each chapter whether the block appears,
 * using chapter spacing, an exposure limit and per-day state in localData, which
 * WithdrawLocalCache loads and saves. An item goes from state 1 (video available) to 2 (awaiting
 * withdrawal) when the ad rewards, then to 3 (credited) once the server call in withdraw succeeds,
 * and onShown repaints after these changes. A cooldown after each rewarded video is shown as a
 * countdown and blocks new videos until it ends.
 */
package app.read.chapterend.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evveza.ad.R;
import com.evveza.ad.api.AdApi;
import com.evveza.ad.reader.bean.WithdrawLocalData;
import com.evveza.ad.reader.view.RewardWithdrawItem;
import com.evveza.ad.reader.view.RewardWithdrawView;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.toast.YYToast;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ad.core.AppContext;
import ad.core.AdData;
import app.ad.core.callback.ExpressAdListener;
import ad.core.slot.AdRequest;
import app.reader.model.ChapterAdConfig;
import ad.reward.loader.RewardAdLoader;
import ad.view.util.ReportPayloads;
import app.reader.main.service.alipay.AlipayHelper;
import app.core.module.stat.trace.Analytics;
import app.reader.core.data.common.UserSession;
import reader.chapterend.cache.WithdrawLocalCache;
import ma.my.m9.chapterlist.ToastHelper;
import app.ad.manager.AdManager;
import app.reader.mode.AppModeManager;
import app.reader.track.reward.RewardTracker;

public class RewardWithdrawPresenter extends ChapterEndView {
    /**
     * Pixel sizes converted from dp once; bind adds all three, through getPageType, getWidth and
     * getHeight, to get the space the block needs.
     */
    public final int topMargin;
    public final int bottomMargin;
    public final int viewHeight;
    public RewardWithdrawView rewardView;

    /**
     * Chapter number of the last exposure; bind needs more than config.interval chapters past it
     * before showing again.
     */
    public int baseAdCount;
    /**
     * Chapter ids where the block has been exposed, keyed and valued by the same id; a listed
     * chapter always passes bind again.
     */
    public HashMap<Integer, Integer> shownItems;
    /**
     * Chapter ids rejected by the interval check, so later bind calls for that chapter fail at
     * once.
     */
    public HashMap<Integer, Integer> skippedItems;

    /**
     * Tip lines indexed by localData.tipsIndex; the last entry is the all-claimed message and
     * later indexes are clamped to it.
     */
    public CharSequence[] tipTexts;
    public WithdrawLocalData localData;
    /**
     * Item index and manual flag kept so onResume can retry withdraw after a login interrupted it.
     */
    public int selectedIndex;
    public boolean loginPending;
    public boolean pendingWithdraw;
    public CountDownTimer countDownTimer;

    public boolean initialized = false;
    /**
     * Set while a withdrawal request is outstanding, so repeated taps or callbacks don't send a
     * second request.
     */
    public boolean withdrawInFlight = false;
    /**
     * Ad slot from the latest onReward; onAdClose reads its cpType, so onReward must have run
     * first.
     */
    public AdRequest currentSlot;

    public RewardWithdrawPresenter() {
        topMargin = (int) ScreenUtils.dpToPx(AppContext.getContext(), 5.0F);
        bottomMargin = (int) ScreenUtils.dpToPx(AppContext.getContext(), 10.0F);
        viewHeight = (int) ScreenUtils.dpToPx(AppContext.getContext(), 230.0F);

        shownItems = new HashMap<>();
        skippedItems = new HashMap<>();
        tipTexts = new CharSequence[4];

        baseAdCount = 0;

        StyleSpan bold = new StyleSpan(Typeface.BOLD);

        SpannableString tip0 = new SpannableString("现金红包仅剩 99 个，点击提现秒到账");
        // Bolds characters 6 to 8, the space and the two-digit count, in each of the first three
        // tips.
        tip0.setSpan(bold, 6, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipTexts[0] = tip0;

        SpannableString tip1 = new SpannableString("现金红包仅剩 66 个，点击提现秒到账");
        tip1.setSpan(bold, 6, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipTexts[1] = tip1;

        SpannableString tip2 = new SpannableString("现金红包仅剩 18 个，点击提现秒到账");
        tip2.setSpan(bold, 6, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipTexts[2] = tip2;

        tipTexts[3] = "今日红包已全部领取，明天再来领取吧";

        // Per-day item states, counters and last reward time, shared by every method below.
        this.localData = WithdrawLocalCache.loadLocalData();
    }

    /**
     * Replaces any running timer so only one countdown writes the tip; a one-second tick shows the
     * remainder as mm:ss.
     */
    private void startCountDown(long countdownMs) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(countdownMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (rewardView == null) return;
                String time = Util.Time.millis2String(millisUntilFinished, "mm:ss");
                rewardView.setRewardTips(String.format("继续看书，%s之后可再次看视频提现", time));
            }

            @Override
            public void onFinish() {
                // When the cooldown ends, onShown takes the else branch and shows the regular tip,
                // and items in state 1 are reported as exposed again.
                onShown();
                reportExposures();
            }
        }.start();
    }

    /**
     * Example: rewarding index 0 sets item 0 to 2 with its ad channel, unlocks item 1 to 1 and
     * moves tipsIndex from 0 to 1, so the second tip shows next; for the last index no further
     * item changes.
     */
    private void markItemRewarded(int index, String channel) {
        if (localData == null) return;
        for (int i = 0; i < localData.itemStatus.size(); i++) {
            WithdrawLocalData.ItemStatus item = localData.itemStatus.get(i);
            if (i == index) {
                item.state = 2; // 待提现
                item.channel = channel;
            } else if (i == index + 1) {
                item.state = 1; // 下一个条目可看视频
            }
        }
        localData.tipsIndex++;
        WithdrawLocalCache.saveLocalData(localData);
    }

    /**
     * Sets only the given item to credited, saves, and repaints through onShown.
     */
    private void markItemClaimed(int index) {
        if (localData == null) return;
        for (int i = 0; i < localData.itemStatus.size(); i++) {
            WithdrawLocalData.ItemStatus item = localData.itemStatus.get(i);
            if (i == index) {
                item.state = 3; // 已到账
            }
        }
        WithdrawLocalCache.saveLocalData(localData);
        onShown();
    }

    /**
     * Runs once per chapter id; the recorded chapter number becomes the new baseline for bind's
     * spacing check and exposedCount counts toward the times limit.
     */
    private void recordExposure() {
        if (!shownItems.containsKey(builder.chapterId)) {
            shownItems.put(builder.chapterId, builder.chapterId);
            baseAdCount = builder.validChapterNo;
            localData.exposedCount++;

            Analytics.getInstance().reportEvent("12-44-1", "show",
                    Analytics.getInstance().buildExtra(builder.rewardWithDrawCfg.id, builder.trace,
                            new HashMap<String, String>()));
            reportExposures();
        }
    }

    /**
     * Example: adInterval 60 gives 60000 ms; 15 seconds after the last rewarded video elapsed is
     * 15000, so this returns false.
     */
    private boolean isCooldownOver() {
        long elapsed = System.currentTimeMillis() - localData.lastSucceedTime;
        long cdMs = builder.rewardWithDrawCfg.adInterval * 1000L;
        return elapsed > cdMs;
    }

    /**
     * Each failed precondition starts a side path and returns: login, after which onResume
     * retries; a missing Alipay app, which shows a tip; or missing authorization, whose callbacks
     * end by calling this method again with the same arguments.
     */
    private void withdraw(boolean manual, int index) {
        if (!UserSession.isLogin()) {
            YYToast.showToast(AppContext.getContext(), "登录账号可领取奖励", Toast.LENGTH_SHORT,
                    AppContext.getToastStyle());
            if (rootView.getContext() instanceof ReadActivity) {
                // Read by onResume to retry with selectedIndex and pendingWithdraw once the login
                // screen returns.
                loginPending = true;
                ((ReadActivity) rootView.getContext()).userLoginEvent("12-44-1");
            }
            return;
        }
        if (!AlipayHelper.isAlipayInstalled(rootView.getContext())) {
            YYHandler.getInstance().runOnUi(this::showNoAlipayTip);
            return;
        }
        if (!UserSession.isAlipayAuthorized()) {
            AlipayHelper.getInstance().requestAuthInfo(
                    (next, name, message) -> onVerifyResult(manual, index, next, name, message));
            return;
        }
        if (localData == null || localData.itemStatus == null || localData.itemStatus.isEmpty())
            return;
        if (index >= localData.itemStatus.size()) return;
        // Checked after the data guards so an early return never leaves the flag set.
        if (withdrawInFlight) return;
        withdrawInFlight = true;

        String extra = ReportPayloads.buildTaskCompleteJson(
                builder.bookId, builder.chapterId,
                builder.rewardWithDrawCfg.id, 17, index + 1);

        // The ad channel saved by markItemRewarded is sent with the request, so the item must
        // already be in state 2.
        AdApi.notifyVideoAdFinished(58, localData.itemStatus.get(index).channel, extra, 0,
                new NewApiListener<Object>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        YYLog.logE("chapterEndTask",
                                "提现  领取金额失败 code : " + code + " msg : " + msg);
                        // Clearing the flag on failure lets the user tap the item again to retry.
                        showMessage(msg);
                        withdrawInFlight = false;
                    }

                    @Override
                    @SuppressLint("DefaultLocale")
                    public void onSuccess(Object response) {
                        if (rootView == null) return;
                        // Posted to the view's thread because the cache, view and toast updates
                        // below touch UI state.
                        rootView.post(() -> {
                            // Amount is in fen; for example 150 formats as 1.50 yuan in the toast.
                            int amount = WithdrawLocalCache.getWithdrawConfigValue(index,
                                    builder.rewardWithDrawCfg);
                            reportWithdrawSuccess(index, manual, amount);
                            markItemClaimed(index);
                            YYToast.showToast(AppContext.getContext(),
                                    String.format("支付宝已到账%.2f元", amount / 100f),
                                    Toast.LENGTH_LONG, AppContext.getToastStyle());
                            withdrawInFlight = false;
                        });
                    }
                });
    }

    private void showNoAlipayTip() {
        ToastHelper.showToast(rootView.getContext(), "您的手机未安装支付宝", Toast.LENGTH_LONG);
    }

    /**
     * Second authorization step: the account from requestAuthInfo is passed to authorize, whose
     * callback resumes the withdrawal.
     */
    private void verifyAndWithdraw(String alipayAccount, boolean reqLocalData, int index) {
        AlipayHelper.getInstance().authorize((Activity) rootView.getContext(), alipayAccount,
                (next, name, message) ->
                        onVerifiedWithdraw(reqLocalData, index, next, name, message));
    }

    private void withdrawAfterVerify(boolean reqLocalData, int index) {
        withdraw(reqLocalData, index);
    }

    /**
     * The boolean passes through unchanged, so the retried withdraw keeps the caller's manual or
     * automatic type.
     */
    private void onVerifyResult(boolean reqLocalData, int index, boolean next, String alipayAccount,
                                String message) {
        if (next) {
            rootView.post(() -> {
                verifyAndWithdraw(alipayAccount, reqLocalData, index);
            });
        } else {
            showMessage(message);
        }
    }

    private void onVerifiedWithdraw(boolean reqLocalData, int index, boolean next,
                                    String nameOrAlipay, String userIdOrMessage) {
        if (next) {
            if (rootView != null) rootView.post(() -> {
                withdrawAfterVerify(reqLocalData, index);
            });
        } else {
            showMessage(userIdOrMessage);
        }
    }

    /**
     * Reports the position 1-based and type "2" for a tap on a state-2 item or "1" for the
     * withdrawal triggered by the ad callbacks.
     */
    private void reportWithdrawSuccess(int index, boolean manual, int amount) {
        YYLog.logE("chapterEndTask",
                "提现  上报提现成功，位置：" + (index + 1)
                        + "  触发类型：" + (manual ? "手动2" : "自动1")
                        + " 领取的金额：" + amount + "分");

        HashMap<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(index + 1));
        params.put("type", manual ? "2" : "1");
        params.put("amount", String.valueOf(amount));
        Analytics.getInstance().reportEvent("12-44-3", "show",
                Analytics.getInstance().buildExtra(builder.rewardWithDrawCfg.id, builder.trace, params));
    }

    /**
     * Nothing is reported during the cooldown; afterwards each item currently in state 1 is
     * reported with its 1-based position.
     */
    private void reportExposures() {
        if (!isCooldownOver()) return;
        for (int i = 0; i < localData.itemStatus.size(); i++) {
            if (localData.itemStatus.get(i).state == 1) {
                YYLog.logE("chapterEndTask",
                        "提现  上报单个条目的曝光，曝光的位置：" + (i + 1));
                HashMap<String, String> params = new HashMap<>();
                params.put("index", String.valueOf(i + 1));
                Analytics.getInstance().reportEvent("12-44-2", "show",
                        Analytics.getInstance().buildExtra(builder.rewardWithDrawCfg.id, builder.trace, params));
            }
        }
    }

    /**
     * Keeps only positive configured amounts in order; for example cash1 30, cash2 0, cash3 100
     * gives [30, 100]. Returns null when no config is available.
     */
    private List<Integer> getAmountLevels() {
        if (builder == null || builder.rewardWithDrawCfg == null) return null;

        List<Integer> levels = new ArrayList<>();
        if (builder.rewardWithDrawCfg.cash1 > 0) levels.add(builder.rewardWithDrawCfg.cash1);
        if (builder.rewardWithDrawCfg.cash2 > 0) levels.add(builder.rewardWithDrawCfg.cash2);
        if (builder.rewardWithDrawCfg.cash3 > 0) levels.add(builder.rewardWithDrawCfg.cash3);
        return levels;
    }

    /**
     * Item states in list order, or an empty list when no local data is loaded.
     */
    private List<Integer> getItemStates() {
        List<Integer> states = new ArrayList<>();
        if (localData != null && localData.itemStatus != null) {
            for (WithdrawLocalData.ItemStatus item : localData.itemStatus) {
                states.add(item.state);
            }
        }
        return states;
    }

    private void onItemClick(RewardWithdrawItem item) {
        if (ClickUtil.isFastDoubleClick()) return;

        // State 3 is already credited, so only a toast is shown.
        if (item.getState() == 3) {
            YYToast.showToast(AppContext.getContext(), "奖励已领取", Toast.LENGTH_SHORT,
                    AppContext.getToastStyle());
            return;
        }

        if (item.getState() == 1) {
            // A new video is offered only after the cooldown; otherwise the user is told to keep
            // reading.
            if (isCooldownOver()) {
                selectedIndex = item.getIndex();
                HashMap<String, String> params = new HashMap<>();
                params.put("index", String.valueOf(item.getIndex() + 1));
                Analytics.getInstance().reportEvent("12-44-2", "click",
                        Analytics.getInstance().buildExtra(builder.rewardWithDrawCfg.id, builder.trace, params));

                adView = createAd(item.getIndex());
                adView.showAd((Activity) rootView.getContext());
            } else {
                YYToast.showToast(AppContext.getContext(),
                        "视频正在准备中，继续看书稍后再来看视频提现吧", Toast.LENGTH_SHORT,
                        AppContext.getToastStyle());
            }
        } else if (item.getState() == 2) {
            // Tapping an item in state 2 retries a withdrawal that earlier failed or was
            // interrupted, and is reported as manual.
            pendingWithdraw = true;
            selectedIndex = item.getIndex();
            withdraw(true, item.getIndex());
        }
    }

    /**
     * Slot 58 matches the id sent with the withdrawal request.
     */
    private RewardAdLoader createAd(int index) {
        adView = new RewardAdLoader(58, builder.bookId, builder.chapterId, "");
        adView.setNotifyTime(1);
        adView.setAdLoadPolicy(2);
        adView.setExpressAdListener(new ExpressAdListener() {
            @Override
            public void onAdExposed() {
                ExpressAdListener.super.onAdExposed();
            }

            @Override
            public void onReward(Context context, AdRequest adRequest) {
                currentSlot = adRequest;
                markItemRewarded(index, adRequest.adContentItem.slotInfo.cp);
                // 类型 12、13 在关闭广告时再提现
                if (currentSlot.adContentItem.slotInfo.cpType != 13 &&
                        currentSlot.adContentItem.slotInfo.cpType != 12) {
                    pendingWithdraw = false;
                    withdraw(false, index);
                }
                RewardTracker.notifyRewarded();
            }

            @Override
            public void onAdWillShow() {
                ExpressAdListener.super.onAdWillShow();
            }

            @Override
            public void onError(int type, String msg) {
            }

            @Override
            public void onAdClose(boolean isRewarded, boolean isFullScreenVideoAd) {
                ExpressAdListener.super.onAdClose(isRewarded, isFullScreenVideoAd);
                if (isRewarded) {
                    if (currentSlot.adContentItem.slotInfo.cpType == 13 ||
                            currentSlot.adContentItem.slotInfo.cpType == 12) {
                        pendingWithdraw = false;
                        withdraw(false, index);
                    }
                    // Recording the reward time starts the cooldown; onShown then begins the
                    // countdown.
                    localData.lastSucceedTime = System.currentTimeMillis();
                    WithdrawLocalCache.saveLocalData(localData);
                    onShown();
                }
            }

            @Override
            public void onAdClick(AdData ad) {
                ExpressAdListener.super.onAdClick(ad);
            }
        });
        return adView;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        @SuppressLint("InflateParams") View root = layoutInflater.inflate(
                R.layout.yyad_reward_withdraw_view, null);
        rewardView = root.findViewById(R.id.yyad_reward_withdraw);
        rewardView.setOnWithdrawItemClickListener(this::onItemClick);
        rewardView.setAmountLevels(getAmountLevels());

        return root;
    }

    @Override
    public int getHeight() {
        // Returns the 10dp bottom margin that bind adds into the space check.
        return bottomMargin;
    }

    @Override
    public int getWidth() {
        // Returns the 230dp block height that bind adds into the space check.
        return viewHeight;
    }

    @Override
    public int getPageType() {
        // Returns the 5dp top margin that bind adds into the space check.
        return topMargin;
    }

    @Override
    public void reset() {
        // State saved on an earlier day is replaced by a fresh state, which resets items and
        // counters daily.
        if (!TextUtils.equals(localData.date, YYUtils.getCurrDate("yyyy-MM-dd"))) {
            localData = WithdrawLocalData.newState();
            WithdrawLocalCache.saveLocalData(localData);
        }
    }

    @Override
    public boolean bind(ChapterEndRef condition) {
        if (AdManager.getInstance().isAdClosed()) return false;

        if (AppModeManager.instance.getMode() == 4)
            return false;

        if (UserSession.isVip()) return false;

        if (builder == null) return false;
        ChapterAdConfig config = builder.rewardWithDrawCfg;
        if (config == null) return false;
        if (builder.flipMode == 4) return false;

        // Starting the baseline at minus interval lets the first eligible chapter pass: with
        // interval 3, chapter 1 gives 1 + 3 = 4, which is over 3.
        if (!initialized) {
            initialized = true;
            baseAdCount = -config.interval;
        }

        // Example: with 5dp, 230dp and 10dp the chapter page must have at least 245dp left.
        if (builder.remainHeight < getPageType() + getWidth() + getHeight()) {
            return false;
        }

        // A chapter that already showed the block keeps showing it on re-layout, skipping the
        // limits below.
        if (shownItems.containsKey(builder.chapterId)) {
            return true;
        }

        if (builder.validChapterNo < config.startChapter) {
            return false;
        }

        if (skippedItems.containsKey(builder.chapterId)) {
            return false;
        }
        // With interval 3 and the last exposure on chapter 10, chapter 12 gives 2 and is skipped
        // for good, while chapter 14 gives 4 and passes.
        if (builder.validChapterNo - baseAdCount <= config.interval) {
            skippedItems.put(builder.chapterId, builder.chapterId);
            return false;
        }

        if (WithdrawLocalCache.isAllWithdrawn(localData.itemStatus)) return false;

        // Negative times disables the block, zero means no exposure limit, and a positive value
        // caps daily exposures; with times 5 the sixth exposure is refused.
        if (builder.rewardWithDrawCfg.times < 0) return false;
        return builder.rewardWithDrawCfg.times <= 0 ||
                localData.exposedCount < builder.rewardWithDrawCfg.times;
    }

    @Override
    public void onShown() {
        rewardView.setItemStates(getItemStates());
        onLayoutChanged(builder.skin, builder.bgColor, builder.textColor, builder.night);

        boolean allClaimed = WithdrawLocalCache.isAllClaimed(localData.itemStatus);
        boolean cooldownDone = isCooldownOver();

        // Example: adInterval 60 and 15 seconds elapsed leave 45000 ms, so the tip counts down
        // from 00:45.
        if (!cooldownDone && !allClaimed) {
            long remaining = builder.rewardWithDrawCfg.adInterval * 1000L -
                    (System.currentTimeMillis() - localData.lastSucceedTime);
            startCountDown(remaining);
        } else {
            if (allClaimed) {
                localData.tipsIndex = tipTexts.length - 1;   // 已全部领取
            }
            // Clamps so a tipsIndex past the array, for example 5, shows the last message.
            int tipIndex = Math.min(localData.tipsIndex, tipTexts.length - 1);
            rewardView.setRewardTips(tipTexts[tipIndex]);
        }
        // Called last so exposures are counted only after the view has been refreshed.
        recordExposure();
    }

    @Override
    public void onLayoutChanged(int theme, int themeColor, int contentColor, boolean night) {
        if (rewardView == null) return;

        boolean cooldownDone = isCooldownOver();

        int tipTextColor = contentColor;
        // An accent color marks the tip only when a video can be watched and the tip is not the
        // all-claimed message; otherwise it uses the page text color.
        if (cooldownDone && localData.tipsIndex != tipTexts.length - 1) {
            if (night) {
                tipTextColor = 0xFF712903;
            } else if (theme == 5) {
                tipTextColor = 0xFFBF4E12;
            } else {
                tipTextColor = 0xFFF26F2A;
            }
        }

        rewardView.updateTheme(theme, contentColor, tipTextColor, night);
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Completes a withdrawal that was stopped for login, using the index and flag saved before
        // the login screen opened.
        if (loginPending) {
            loginPending = false;
            WithdrawLocalCache.saveLocalData(localData);
            withdraw(pendingWithdraw, selectedIndex);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the timer while paused prevents ticks on a hidden view; onShown starts a new
        // one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        WithdrawLocalCache.saveLocalData(localData);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops a pending login retry once the block is detached.
        loginPending = false;
    }
}
