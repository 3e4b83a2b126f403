/*
 * Offers ways to get listening time for a book: a VIP button, a watch-a-video text and, when
 * neither is visible, a coin exchange that reuses the video text view. Constructor flags and ad
 * settings decide which controls appear. VIP and video clicks check the network, record a
 * BookTracker event tagged with the book and the reward minutes, forward to the listener and log
 * an analytics event; a coin click checks the network, forwards and logs. showDialog builds, shows
 * and logs the dialog and may rewrite the shared play state; dismiss removes the dialog from
 * DialogManager.
 */
package app.reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.common.util.Util;
import com.evveza.fast.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.reader.core.data.book.BookTracker;
import app.core.module.stat.trace.Analytics;
import app.reader.welfare.readaward.ReadSettingManager;
import app.config3.JsonUtils;
import app.config3.DialogManager;
import ma.my.m9.chapterlist.ToastHelper;
import app.reader.mode.AppRunMode;
import app.ad.manager.AdManager;

public class ListenBookPermissionDialog extends Dialog {

    private TextView rewardVideoText;
    private View dialogMask;

    public ListenBookPermissionDialog(Context context, BookShelfItem bookShelfItem, int type, int rewardVideoTime, boolean vipBtnOpen, boolean rewardVideoBtnOpen, final ListenBookPermissionDialog.ListenBookPermissionListener messageDlgListener) {
        super(context, R.style.dialog);

        setContentView(getLayout());
        // Tracks the show with step 2; the same call is later made with 3, 4 and 5 for the VIP,
        // video and close clicks. bookShelfItem is read here and in those handlers, so it must not
        // be null.
        BookTracker.trackEvent(context, bookShelfItem.getBookId(), bookShelfItem.getBookType(), 2, "show", "" + rewardVideoTime, bookShelfItem.getSource());
        setCanceledOnTouchOutside(true);

        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        Button vipBtn = (Button) findViewById(R.id.button);
        // Only the caller's flag decides the VIP button; the video text follows its own rules in
        // updateRewardVideoVisibility.
        vipBtn.setVisibility(vipBtnOpen ? View.VISIBLE : View.GONE);
        rewardVideoText = (TextView) findViewById(R.id.tv_reward_video);
        rewardVideoText.setText("看视频，获得" + rewardVideoTime + "分钟听书时长");
        dialogMask = findViewById(R.id.dialog_mask);

        // Must run after rewardVideoText is found and before the coin check below, which reads the
        // visibility set here.
        updateRewardVideoVisibility(rewardVideoBtnOpen);

        // 夜间模式处理
        applyNightMode(context);

        ivClose.setOnClickListener(v -> onCloseClick(messageDlgListener, context, bookShelfItem, rewardVideoTime, v));
        vipBtn.setOnClickListener(v -> {
            // With no connection only a toast appears; nothing is tracked or forwarded.
            if (!Util.Network.isConnected()) {
                ToastHelper.show(context, "网络异常，请检查网络",Toast.LENGTH_SHORT);
                return;
            }
            BookTracker.trackEvent(context, bookShelfItem.getBookId(), bookShelfItem.getBookType(), 3, "click", "" + rewardVideoTime, bookShelfItem.getSource());
            if (messageDlgListener != null) {
                messageDlgListener.clickOpenVipButton();
            }
            //埋点（领取弹窗-开通VIP）
            HashMap<String, String> params = new HashMap<>();
            Analytics.getInstance().onEvent("12-38-3", "click", Analytics.getInstance().buildParams(0, "", params));
        });
        rewardVideoText.setOnClickListener(v -> onRewardVideoClick(context, bookShelfItem, rewardVideoTime, messageDlgListener, type, v));

        // 初始化金币兑换相关逻辑
        TextView tvCoinExc = (TextView) findViewById(R.id.tv_coin_exc);
        // The dedicated coin view stays hidden in every path; when a coin offer is shown, it uses
        // rewardVideoText instead.
        tvCoinExc.setVisibility(View.GONE);

        // Coin exchange takes over the video text only when both other offers are hidden and the
        // read settings hold a coin bean with listen-book data. The text view is made visible
        // again, and setupCoinExchange replaces its text and its click listener.
        if (vipBtn.getVisibility() == View.GONE && rewardVideoText.getVisibility() == View.GONE && ReadSettingManager.getInstance().getCoinExcChangeBean() != null && ReadSettingManager.getInstance().getCoinExcChangeBean().getExchangeListenBk() != null) {
            tvCoinExc.setVisibility(View.GONE);
            rewardVideoText.setVisibility(View.VISIBLE);
            CoinExcChangeBean.ExchangeListenBkBean exchangeListenBkBean = ReadSettingManager.getInstance().getCoinExcChangeBean().getExchangeListenBk();
            setupCoinExchange(context, exchangeListenBkBean, rewardVideoText, messageDlgListener);
        }

        // Stretches the dialog window to full width, with the height following the content.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    private void applyNightMode(Context context) {
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            dialogMask.setVisibility(View.VISIBLE);
        } else {
            dialogMask.setVisibility(View.GONE);
        }
    }

    private void updateRewardVideoVisibility(boolean rewardVideoBtnOpen) {
        // The video offer needs all four: ads not closed, the caller's flag on, reward video
        // enabled in JsonUtils, and a run mode other than 4.
        boolean isShowRewardVideo = !AdManager.getInstance().isAdClosed() && rewardVideoBtnOpen && JsonUtils.isRewardVideoEnabled() && AppRunMode.ScreenModeUtils.getRunMode() != 4;
        rewardVideoText.setVisibility(isShowRewardVideo ? View.VISIBLE : View.GONE);
    }

    /**
     * The listener's onClose runs before the step-5 tracking and the dismissal.
     */
    private void onCloseClick(ListenBookPermissionDialog.ListenBookPermissionListener messageDlgListener, Context context, BookShelfItem bookShelfItem, int rewardVideoTime,View v) {
        if (messageDlgListener != null) {
            messageDlgListener.onClose();
        }
        BookTracker.trackEvent(context, bookShelfItem.getBookId(), bookShelfItem.getBookType(), 5, "click", "" + rewardVideoTime, bookShelfItem.getSource());
        dismiss();
    }

    private void onRewardVideoClick(Context context, BookShelfItem bookShelfItem, int rewardVideoTime, ListenBookPermissionDialog.ListenBookPermissionListener messageDlgListener, int type, View v) {
        if (!Util.Network.isConnected()) {
            ToastHelper.show(context, "网络异常，请检查网络",Toast.LENGTH_SHORT);
            return;
        }
        // Debounce. lastRewardClickTime starts at 0, so the first click passes. A click at time T
        // sets it to T + 2000, so a second tap 1500 ms later is ignored, while one 2500 ms later
        // goes through. The network check above runs before this test.
        if (System.currentTimeMillis() > lastRewardClickTime) {
            BookTracker.trackEvent(context, bookShelfItem.getBookId(), bookShelfItem.getBookType(), 4, "click", "" + rewardVideoTime, bookShelfItem.getSource());
            if (messageDlgListener != null) {
                // Passes this dialog itself together with the type given at construction.
                messageDlgListener.clickRewardVideo(this, type);
            }
            lastRewardClickTime = System.currentTimeMillis() + 2000;
            //埋点（领取弹窗-看视频）
            HashMap<String, String> params = new HashMap<>();
            Analytics.getInstance().onEvent("12-38-2", "click", Analytics.getInstance().buildParams(0, "", params));
        }
    }

    /**
     * Earliest time in milliseconds at which another reward click is accepted; zero until the
     * first accepted click.
     */
    private long lastRewardClickTime;

    private void setupCoinExchange(Context context, CoinExcChangeBean.ExchangeListenBkBean exchangeListenBkBean, TextView tvCoinExc, ListenBookPermissionDialog.ListenBookPermissionListener messageDlgListener) {
        // Copies the levels into a new list, so sorting leaves the bean's list order alone.
        // Sorting by coins ascending puts the cheapest tier first. The list must not be empty,
        // since index 0 is read below.
        List<CoinExcChangeBean.LevelListBean> levelListBeans = new ArrayList<>();
        levelListBeans.addAll(exchangeListenBkBean.getLevelList());
        Collections.sort(levelListBeans, (o1, o2) -> o1.getCoins() - o2.getCoins());

        // Fills the formatted resource string with the cheapest tier's coins and amount; for
        // example, with tiers of 300 and 100 coins, the 100-coin tier is shown.
        tvCoinExc.setText(getContext().getResources().getString(R.string.coin_exc_listen_time, "" + levelListBeans.get(0).getCoins(), "" + levelListBeans.get(0).getAmount()));
        tvCoinExc.setVisibility(View.VISIBLE);
        // Replaces any click listener already on the given view, which in the constructor is the
        // video text's own handler.
        tvCoinExc.setOnClickListener(v -> {
            if (!Util.Network.isConnected()) {
                ToastHelper.show(context, "网络异常，请检查网络",Toast.LENGTH_SHORT);
                return;
            }
            if (messageDlgListener != null) {
                messageDlgListener.clickCoinExc();
            }
            HashMap<String, String> params = new HashMap<>();
            Analytics.getInstance().onEvent("12-38-6", "click", Analytics.getInstance().buildParams(0, "", params));
        });
        //埋点（领取弹窗-金币兑换）
        HashMap<String, String> params = new HashMap<>();
        // Logged once when the coin offer is set up, separately from the click event above.
        Analytics.getInstance().onEvent("12-38-5", "show", Analytics.getInstance().buildParams(0, "", params));
    }

    public interface ListenBookPermissionListener {
        void clickOpenVipButton();

        void clickRewardVideo(ListenBookPermissionDialog dialog, int type);

        void clickCoinExc();

        void onClose(); // 关闭弹窗的回调
    }

    public static ListenBookPermissionDialog showDialog(Context context, BookShelfItem bookShelfItem, int type, int rewardVideoTime, boolean vipBtnOpen, boolean rewardVideoBtnOpen, ListenBookPermissionDialog.ListenBookPermissionListener messageDlgListener) {
        ListenBookPermissionDialog mListenBookPermissionDialog = new ListenBookPermissionDialog(context, bookShelfItem, type, rewardVideoTime, vipBtnOpen, rewardVideoBtnOpen, messageDlgListener);
        mListenBookPermissionDialog.setCancelable(true);
        mListenBookPermissionDialog.show();

        //弹窗显示
        HashMap<String, String> params = new HashMap<>();
        Analytics.getInstance().onEvent("12-38-1", "show", Analytics.getInstance().buildParams(0, "", params));

        // The comparison uses ==, so the change happens only when playState holds the same string
        // object as this literal; the field then becomes "iflyPause".
        if (EvveZaApplication.playState == "iflyPlaying") {
            EvveZaApplication.playState = "iflyPause";
        }

        return mListenBookPermissionDialog;
    }

    @Override
    public void dismiss() {
        // Android's cancel also goes through dismiss, so back presses and outside taps remove the
        // dialog from DialogManager as the buttons do.
        super.dismiss();
        DialogManager.getInstance().removeDialog(this);
    }

    public int getLayout() {
        return R.layout.get_listen_book_permission_dlg;
    }
}
