/*
 * Implements a plain Dialog telling the user their listening rights have expired for one book,
 * with close, VIP and reward-video actions. The constructor inflates the layout, picks which
 * buttons show from the remaining minutes and applies the night mask. It then binds each button to
 * a handler that carries the book, unlock minutes and listener. Handlers report through
 * BookTracker, and close and VIP also report through Analytics, before forwarding to the
 * OnPermissionExpireListener. createAndShow decides whether to show at all, and dismiss
 * unregisters the dialog from DialogManager.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.SpeechActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.model.BookShelfItem;

import java.util.HashMap;
import java.util.Map;

import app.reader.core.data.book.BookTracker;
import app.core.module.stat.trace.Analytics;
import app.reader.core.data.common.UserSession;
import app.reader.welfare.readaward.ReadSettingManager;
import app.config3.DialogManager;
import ads.sdk.core.base.app.AppConfig;

public class ListenPermissionExpireDlg extends Dialog {

    private TextView tvNotice;
    private Button btnVip;
    private Button btnRewardVideo;
    private Button btnBigVip;
    /**
     * Reward-video clicks are ignored until this time in milliseconds; it starts at 0, so the
     * first click passes.
     */
    private long lastClickTime;
    private View maskView;

    /**
     * Night mode reveals the mask, otherwise it is GONE; the context argument is not read.
     */
    private void updateMaskVisibility(Context context) {
        final ReadSettingInfo rsi = ReadSettingManager.getInstance().getReadSettingInfo();
        if (rsi != null && rsi.isNight()) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * With fewer remaining minutes than the configured unlock count, both VIP and reward-video
     * buttons show with the longer notice; otherwise only the big VIP button shows. For example,
     * with unlock count 30, 10 minutes left gives both buttons and 45 minutes left gives only the
     * big one. Any exception leaves the layout's default visibility and text.
     */
    private void updateButtons(Context context) {
        try {
            final int unlockCount = UserSession.getListenConfig().getUnlockCount();
            final int remainMinutes = UserSession.getRemainMinutes();
            if (remainMinutes < unlockCount) {
                btnVip.setVisibility(View.VISIBLE);
                btnRewardVideo.setVisibility(View.VISIBLE);
                btnBigVip.setVisibility(View.GONE);
                tvNotice.setText("您的听书权益已到期，可看视频或者开通会员继续听书；");
            } else {
                btnVip.setVisibility(View.GONE);
                btnRewardVideo.setVisibility(View.GONE);
                btnBigVip.setVisibility(View.VISIBLE);
                tvNotice.setText("您的听书权益已到期，可开通会员继续听书；");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Close is the only handler that dismisses the dialog itself; the others leave closing to the
     * listener.
     */
    private void onCloseClicked(Context context, BookShelfItem mBook, int unlockMinute, OnPermissionExpireListener listener, View view) {
        BookTracker.trackEvent(context, mBook.getBookId(), mBook.getBookType(), 5, "click", unlockMinute + "", mBook.getSource());
        if (listener != null) {
            listener.onClose();
        }
        Map<String, String> params = Analytics.getInstance().buildParams(mBook.getBookId(), "", new HashMap<String, String>() {{
            put("chapterId", mBook.getListenChapterIndex() + "");
        }});

        Analytics.getInstance().trackEvent("12-15-14", "click", params);

        dismiss();
    }

    /**
     * Sends the same BookTracker code and Analytics event as onVipClicked, so both VIP buttons
     * report alike.
     */
    private void onBigVipClicked(Context context, BookShelfItem mBook, int unlockMinute, OnPermissionExpireListener listener, View view) {
        BookTracker.trackEvent(context, mBook.getBookId(), mBook.getBookType(), 3, "click", unlockMinute + "", mBook.getSource());
        if (listener != null) {
            listener.clickOpenVipButton();
        }
        Map<String, String> params = Analytics.getInstance().buildParams(mBook.getBookId(), "", new HashMap<String, String>() {{
            put("chapterId", mBook.getListenChapterIndex() + "");
        }});

        Analytics.getInstance().trackEvent("12-15-13", "click", params);
    }

    private void onVipClicked(Context context, BookShelfItem mBook, int unlockMinute, OnPermissionExpireListener listener, View view) {
        BookTracker.trackEvent(context, mBook.getBookId(), mBook.getBookType(), 3, "click", unlockMinute + "", mBook.getSource());
        if (listener != null) {
            listener.clickOpenVipButton();
        }
        Map<String, String> params = Analytics.getInstance().buildParams(mBook.getBookId(), "", new HashMap<String, String>() {{
            put("chapterId", mBook.getListenChapterIndex() + "");
        }});

        Analytics.getInstance().trackEvent("12-15-13", "click", params);
    }

    private void onRewardVideoClicked(Context context, BookShelfItem mBook, int unlockMinute, OnPermissionExpireListener listener, View view) {
        // 2 秒内防止重复点击
        if (System.currentTimeMillis() > lastClickTime) {
            BookTracker.trackEvent(context, mBook.getBookId(), mBook.getBookType(), 4, "click", unlockMinute + "", mBook.getSource());
            if (listener != null) {
                listener.clickRewardVideo(this);
            }
            lastClickTime = System.currentTimeMillis() + 2000;
        }
    }

    public interface OnPermissionExpireListener {
        void onClose();

        void clickOpenVipButton();

        void clickRewardVideo(ListenPermissionExpireDlg dialog);
    }

    /**
     * The show event is tracked on construction, even when createAndShow ends up not showing the
     * dialog; touching outside does not close it.
     */
    public ListenPermissionExpireDlg(Context context, BookShelfItem mBook, int unlockMinute, OnPermissionExpireListener listener) {
        super(context, R.style.dialog);
        // getLayoutResId is called from the constructor, so an override in a subclass runs before
        // that subclass's own fields are initialized.
        setContentView(getLayoutResId());
        BookTracker.trackEvent(context, mBook.getBookId(), mBook.getBookType(), 2, "show", unlockMinute + "", mBook.getSource());
        setCanceledOnTouchOutside(false);
        ImageView imgClose = findViewById(R.id.iv_close);
        btnVip = findViewById(R.id.button);
        btnRewardVideo = findViewById(R.id.bt_reward_video);
        btnBigVip = findViewById(R.id.big_button);
        tvNotice = findViewById(R.id.tv_notice);
        maskView = findViewById(R.id.dialog_mask);
        updateButtons(context);
        updateMaskVisibility(context);
        imgClose.setOnClickListener(v -> {
            onCloseClicked(context, mBook, unlockMinute, listener, v);
        });
        btnBigVip.setOnClickListener(v -> onBigVipClicked(context, mBook, unlockMinute, listener, v));
        btnVip.setOnClickListener(v -> onVipClicked(context, mBook, unlockMinute, listener, v));
        btnRewardVideo.setOnClickListener(v -> onRewardVideoClicked(context, mBook, unlockMinute, listener, v));
    }

    /**
     * 创建听书权益到期对话框，满足条件时显示，返回创建的对话框
     *
     * @param activity
     * @param item
     * @param unlockMinute
     * @param code
     * @param listener
     */
    public static ListenPermissionExpireDlg createAndShow(Activity activity, BookShelfItem item, int unlockMinute, long code, OnPermissionExpireListener listener) {
        ListenPermissionExpireDlg listenPermissionExpireDlg = new ListenPermissionExpireDlg(activity, item, unlockMinute, listener);
        listenPermissionExpireDlg.setCancelable(false);
        if ((DialogManager.getInstance().tryShow(listenPermissionExpireDlg, activity) || activity instanceof SpeechActivity)
                && AppConfig.getInstance().lastPlayCode != code) {
            listenPermissionExpireDlg.show();
            AppConfig.getInstance().lastPlayCode = code;
            EvveZaApplication.playState = "iflyPause";
            Map<String, String> params = Analytics.getInstance().buildParams(item.getBookId(), "", new HashMap<String, String>() {{
                put("chapterId", item.getListenChapterIndex() + "");
            }});

            Analytics.getInstance().trackEvent("12-15-12", "show", params);
        }
        return listenPermissionExpireDlg;
    }

    public int getLayoutResId() {
        return R.layout.listen_permission_expire_dlg;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogManager.getInstance().unregister(this);
    }
}
