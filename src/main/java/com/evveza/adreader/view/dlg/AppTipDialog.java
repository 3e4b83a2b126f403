package com.evveza.adreader.view.dlg;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.view.dlg.base.BaseDialog;

import app.reader.welfare.readaward.ReadSettingManager;

/**
 * Question with a cancel and a confirm button; empty labels keep the default texts, and a
 * positive rotate turns the panel by that many degrees. The listener lives in a field only.
 */
public class AppTipDialog extends BaseDialog {
    private static final String KEY_TIP = "DIALOG_TIP";
    private static final String KEY_CANCEL = "DIALOG_CANCEL_VALUE";
    private static final String KEY_CONFIRM = "DIALOG_CONFIRM_VALUE";
    private static final String KEY_ROTATE = "DIALOG_ROTATE";

    private TipDialogListener listener;

    public interface TipDialogListener {
        void onCancel();

        void onConfirm();
    }

    public static AppTipDialog newInstance(String tip, String cancelValue, String confirmValue, int rotate) {
        Bundle args = new Bundle();
        args.putString(KEY_TIP, tip);
        args.putString(KEY_CANCEL, cancelValue);
        args.putString(KEY_CONFIRM, confirmValue);
        args.putInt(KEY_ROTATE, rotate);
        AppTipDialog dialog = new AppTipDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(TipDialogListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.module_dialog_app_common, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        view.findViewById(R.id.dialog_common_title).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.dialog_common_content)).setText(args.getString(KEY_TIP));
        int rotate = args.getInt(KEY_ROTATE);
        if (rotate > 0) {
            view.findViewById(R.id.dialog_common_panel).setRotation(rotate);
        }
        TextView cancel = view.findViewById(R.id.dialog_common_cancel);
        TextView confirm = view.findViewById(R.id.dialog_common_confirm);
        if (!TextUtils.isEmpty(args.getString(KEY_CANCEL))) {
            cancel.setText(args.getString(KEY_CANCEL));
        }
        if (!TextUtils.isEmpty(args.getString(KEY_CONFIRM))) {
            confirm.setText(args.getString(KEY_CONFIRM));
        }
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        });
        ReadSettingInfo setting = ReadSettingManager.getInstance().getReadSettingInfo();
        view.findViewById(R.id.dialog_common_mask).setVisibility(setting != null && setting.isNight() ? View.VISIBLE : View.GONE);
    }
}
