/*
 * Offline-download prompt offering a watch-video entry and a VIP entry. newInstance packs two
 * flags into the arguments and onCreate reads them back. onViewCreated fills the texts from the
 * app basic info's offline-download config and sets which entries show, and onStart sizes the
 * window from the same flag and VIP state. Back, outside touches and cancel cannot close it; the
 * close button or a dismiss call does. Taps are forwarded to the DialogClickListener.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;

import app.reader.core.data.common.UserSession;
import app.reader.welfare.readaward.ReadSettingManager;
import app.reader.core.util.info.BasicInfoHolder;
import app.core.module.stat.trace.Analytics;

/**
 * 离线下载弹窗，提供看视频下载和开通会员的入口
 */
public class RewardDownloadBookDlg extends DialogFragment {

    /**
     * A tag constant that callers can pass to show().
     */
    public static String dialogTag = "TAG_REWARD_DOWNLOAD_DLG";
    private DialogClickListener listener;
    /**
     * Both flags stay false when the dialog is created without arguments.
     */
    private boolean showReward = false;
    private boolean fromRead = false;

    private static final String keyShowReward = "key_show_reward";
    private static final String keyFromRead = "key_from_read";

    public static RewardDownloadBookDlg newInstance(boolean showReward, boolean fromRead) {
        RewardDownloadBookDlg dialog = new RewardDownloadBookDlg();
        Bundle args = new Bundle();
        args.putBoolean(keyShowReward, showReward);
        args.putBoolean(keyFromRead, fromRead);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The width is the screen width minus 100 dp, so a 1080 px screen at density 3 gives 780 px.
     * Before the dialog exists, this does nothing.
     */
    private void setDialogHeight(int dpHeight) {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Context context = getContext();
        DisplayMetrics displayMetrics = YYScreenUtil.getDisplayMetrics(context);
        int dialogWidth = displayMetrics.widthPixels - YYUtils.dp2px(100);
        int dialogHeight = YYUtils.dp2px(dpHeight);
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog);
        if (getArguments() != null) {
            showReward = getArguments().getBoolean(keyShowReward);
            fromRead = getArguments().getBoolean(keyFromRead);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own background and corners show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Returning true for the back key consumes it so back cannot close the dialog; other keys
        // pass through.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_dialog_reward_download_book, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        boolean vip;
        // Missing user info is treated as VIP.
        if (BasicInfoHolder.getInstance().getUserInfo() == null) {
            vip = true;
        } else {
            vip = BasicInfoHolder.getInstance().getUserInfo().isNormalDownloadVip(UserSession.getVipState());
        }
        // The base height is 150 dp when the VIP entry is visible and 98 dp otherwise, plus 48 dp
        // for the reward row. For example, non-VIP with reward gives 146 dp.
        int realHeight = vip ? 150 : 98;
        setDialogHeight(showReward ? realHeight + 48 : realHeight);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView openVip = view.findViewById(R.id.open_vip_tv);
        View openVipBg = view.findViewById(R.id.open_vip_bg);

        // This repeats onStart's VIP check, so the visible rows match the height set there.
        boolean vip;
        if (BasicInfoHolder.getInstance().getUserInfo() == null) {
            vip = true;
        } else {
            vip = BasicInfoHolder.getInstance().getUserInfo().isNormalDownloadVip(UserSession.getVipState());
        }

        openVipBg.setVisibility(vip ? View.VISIBLE : View.GONE);

        openVip.setVisibility(vip ? View.VISIBLE : View.GONE);
        openVip.setOnClickListener(this::onVipButtonClick);

        TextView tvRewardTip = view.findViewById(R.id.tv_reward_tip);
        tvRewardTip.setVisibility(showReward ? View.VISIBLE : View.GONE);
        TextView title = view.findViewById(R.id.tv_title);
        AppBasicInfo appBasicInfo = BasicInfoHolder.getInstance().getAppBasicInfo();
        // A missing basic info or offline config closes the dialog before the texts, click
        // listeners and show report are set up.
        if (appBasicInfo == null) {
            dismiss();
            return;
        }

        AppBasicInfo.OffLineDownloadBean offLineDownload = appBasicInfo.offLineDownload;
        if (offLineDownload == null) {
            dismiss();
            return;
        }

        TextView tvexc = view.findViewById(R.id.tv_coin_exc);
        // The coin-exchange view is always hidden here.
        tvexc.setVisibility(View.GONE);

        // Server texts replace the layout defaults only when non-empty, and a trailing space is
        // added.
        if (!TextUtils.isEmpty(offLineDownload.WatchVideoBtnDesc)) {
            tvRewardTip.setText(offLineDownload.WatchVideoBtnDesc + " ");
        }

        if (!TextUtils.isEmpty(offLineDownload.VipBtnDesc)) {
            openVip.setText(offLineDownload.VipBtnDesc + " ");
        }

        if (!TextUtils.isEmpty(offLineDownload.Title)) {
            title.setText(offLineDownload.Title);
        }

        tvRewardTip.setOnClickListener(this::onRewardButtonClick);
        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseButtonClick);

        View mainMask = view.findViewById(R.id.main_mask);
        ReadSettingInfo config = ReadSettingManager.getInstance().getReadSettingInfo();
        // The night mask shows only when read settings exist and night mode is on.
        if (config != null && config.isNight()) {
            mainMask.setVisibility(View.VISIBLE);
        } else {
            mainMask.setVisibility(View.GONE);
        }

        // The show report key depends on whether the dialog was opened from reading.
        String key = fromRead ? "12-29-7" : "11-3-6";
        Analytics.getInstance().report(key, "show", Analytics.getInstance().buildSimpleParams(0, "", ""));
    }

    private void onRewardButtonClick(View view) {
        // Taps that ClickUtil flags as fast double clicks are ignored. The reward tap does not
        // dismiss, so closing is up to the listener.
        if (ClickUtil.isFastDoubleClickOneSecond()) {
            return;
        }
        if (listener != null) {
            listener.onClickRewardButton();
        }
    }

    private void onCloseButtonClick(View view) {
        if (ClickUtil.isFastDoubleClickOneSecond()) {
            return;
        }
        if (listener != null) {
            listener.onClose();
        }
        dismiss();
    }

    /**
     * Unlike the other buttons, the VIP tap has no double-click check and does not dismiss.
     */
    private void onVipButtonClick(View view) {
        if (listener != null) {
            listener.onClickVipButton();
        }
    }


    public void setListener(@NonNull DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // A second show while the dialog is visible does nothing. Exceptions thrown by the
        // fragment transaction are caught and printed instead of crashing.
        if (getDialog() != null && getDialog().isShowing()) {
            return;
        }
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface DialogClickListener {
        void onClickRewardButton();

        void onClickVipButton();

        void onClickCoinExc();

        void onClose();
    }
}
