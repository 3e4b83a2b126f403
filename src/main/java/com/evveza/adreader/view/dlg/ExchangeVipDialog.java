/*
 * Shows a dialog fragment asking whether to spend a gold count for a number of ad-free days.
 * newInstance stores a read flag and the two counts in the argument bundle; onViewCreated reads
 * them back, builds the notice text and saves the flag in readMode. readMode then picks one of two
 * families of event keys, "12-18-x" when true and "36-4-x" when false, for the show, cancel and
 * sure events. The sure button calls an optional ExchangeConfirmListener before dismissing. The
 * dialog can also be closed by back or an outside touch, and those closes report nothing.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.view.dlg.base.BaseDialog;

import java.util.HashMap;

import app.core.module.stat.trace.Analytics;
import app.reader.welfare.readaward.ReadSettingManager;

/**
 * 阅读内-福利页 兑换VIP弹窗
 */

public class ExchangeVipDialog extends BaseDialog {

    /**
     * Argument keys for the bundle built in newInstance and read in onViewCreated.
     */
    public static String ARG_READ = "EXD_BOOL_READ";
    public static String ARG_GOLD_COUNT = "EXD_GOLD_COUNT";
    public static String ARG_DAY_TIME = "EXD_DAY_TIME";

    // 金币兑换监听
    private ExchangeConfirmListener confirmListener;
    /**
     * Set from the arguments in onViewCreated, which runs before any click, so both click handlers
     * see the value passed to newInstance.
     */
    private boolean readMode = false;

    /**
     * The values go into the argument bundle rather than fields. For example, newInstance(true,
     * 500, 7) later shows "使用500金币兑换7天免广告，是否兑换？" and reports keys from "12-18".
     */
    public static ExchangeVipDialog newInstance(boolean read, int goldCount, int dayTime) {

        Bundle args = new Bundle();
        args.putBoolean(ARG_READ, read);
        args.putInt(ARG_GOLD_COUNT, goldCount);
        args.putInt(ARG_DAY_TIME, dayTime);
        ExchangeVipDialog dialog = new ExchangeVipDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Only the last listener set is kept; with none set, confirming still reports and dismisses.
     */
    public void setConfirmListener(@NonNull ExchangeConfirmListener listener) {
        this.confirmListener = listener;
    }


    //////////////////////////////////////////////////////////////////////////


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));   //去掉固有边框
        }
        // Both back and outside touches close the dialog without going through onCancelClick, so
        // no cancel event is reported for those closes.
        dialog.setCancelable(true);  //点击后退键dialog消失
        dialog.setCanceledOnTouchOutside(true);  //点击Dialog之外区域，是否消失
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_dialog_exchange_vip, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Defaults used when there are no arguments: the text then reads 0 gold for 0 days, and
        // readMode stays false.
        int goldCount = 0;
        int dayTime = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            readMode = bundle.getBoolean(ARG_READ);
            goldCount = bundle.getInt(ARG_GOLD_COUNT);
            dayTime = bundle.getInt(ARG_DAY_TIME);
        }

        // 弹窗展示埋点
        if (readMode) {
            Analytics.getInstance().reportEvent("12-18-1", "show", new HashMap<>());
        } else {
            Analytics.getInstance().reportEvent("36-4-1", "show", new HashMap<>());
        }


        // The counts are inserted as plain integers, so a count of 0 shows as "0".
        TextView noticeView = view.findViewById(R.id.module_dialog_exchange_notice);
        noticeView.setText("使用" + goldCount + "金币兑换" + dayTime + "天免广告，是否兑换？");

        view.findViewById(R.id.module_dialog_exchange_cancel).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.module_dialog_exchange_sure).setOnClickListener(this::onSureClick);
        // A null setting info counts as day mode and hides the mask.
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            view.findViewById(R.id.module_dialog_exchange_mask).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.module_dialog_exchange_mask).setVisibility(View.GONE);
        }
    }


    /**
     * Reports "12-18-3" or "36-4-3" depending on readMode, then dismisses without calling the
     * listener.
     */
    private void onCancelClick(View view) {
        if (readMode) {
            Analytics.getInstance().reportEvent("12-18-3", "click", new HashMap<>());
        } else {
            Analytics.getInstance().reportEvent("36-4-3", "click", new HashMap<>());
        }
        dismiss();
    }

    /**
     * The listener runs first, then the click for that mode, "12-18-2" or "36-4-2", is reported,
     * then the dialog is dismissed.
     */
    private void onSureClick(View view) {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
        if (readMode) {
            Analytics.getInstance().reportEvent("12-18-2", "click", new HashMap<>());
        } else {
            Analytics.getInstance().reportEvent("36-4-2", "click", new HashMap<>());
        }
        dismiss();
    }


    //////////////////////////////////////////////////////////////////////////


    public interface ExchangeConfirmListener {
        /**
         * Called when the user confirms the exchange, before the dialog is dismissed.
         */
        void onConfirm();
    }

}
