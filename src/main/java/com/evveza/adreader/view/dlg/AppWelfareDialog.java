package com.evveza.adreader.view.dlg;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.view.dlg.base.BaseDialog;

/**
 * Sign-in result: the day of the sign-in series and the coins it gave. On confirm the listener
 * gets the sign type and the web callback name (h5 tells that the sign-in came from a web page).
 */
public class AppWelfareDialog extends BaseDialog {
    private static final String KEY_H5 = "DIALOG_H5";
    private static final String KEY_DAY = "DIALOG_DAY";
    private static final String KEY_AMOUNT = "DIALOG_AMOUNT";
    private static final String KEY_SIGN_TYPE = "DIALOG_SIGN_TYPE";
    private static final String KEY_CALLBACK = "DIALOG_CALLBACK";

    private WelfareDialogListener listener;

    public interface WelfareDialogListener {
        void onConfirm(boolean h5, String signType, String callback);
    }

    public static AppWelfareDialog newInstance(boolean h5, int day, int amount, String signType, String callback) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_H5, h5);
        args.putInt(KEY_DAY, day);
        args.putInt(KEY_AMOUNT, amount);
        args.putString(KEY_SIGN_TYPE, signType);
        args.putString(KEY_CALLBACK, callback);
        AppWelfareDialog dialog = new AppWelfareDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(WelfareDialogListener listener) {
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
        ((TextView) view.findViewById(R.id.dialog_common_title)).setText("签到成功");
        ((TextView) view.findViewById(R.id.dialog_common_content)).setText(
                "已连续签到" + args.getInt(KEY_DAY) + "天，获得" + args.getInt(KEY_AMOUNT) + "金币");
        view.findViewById(R.id.dialog_common_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.dialog_common_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(args.getBoolean(KEY_H5), args.getString(KEY_SIGN_TYPE), args.getString(KEY_CALLBACK));
            }
            dismiss();
        });
    }
}
