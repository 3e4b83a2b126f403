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
 * Sign-in reward with the offer of a further reward for watching a video. The listener hears
 * whether the user took the offer, with the sign type and the web callback name.
 */
public class AppWelfareSignDialog extends BaseDialog {
    private static final String KEY_AMOUNT = "DIALOG_AMOUNT";
    private static final String KEY_REWARD_AMOUNT = "DIALOG_REWARD_AMOUNT";
    private static final String KEY_SIGN_TYPE = "DIALOG_SIGN_TYPE";
    private static final String KEY_CALLBACK = "DIALOG_CALLBACK";

    private WelfareSignDialogListener listener;

    public interface WelfareSignDialogListener {
        void onWatchVideo(String signType, String callback);

        void onClose(String signType, String callback);
    }

    public static AppWelfareSignDialog newInstance(String amount, String rewardAmount, String signType, String callback) {
        Bundle args = new Bundle();
        args.putString(KEY_AMOUNT, amount);
        args.putString(KEY_REWARD_AMOUNT, rewardAmount);
        args.putString(KEY_SIGN_TYPE, signType);
        args.putString(KEY_CALLBACK, callback);
        AppWelfareSignDialog dialog = new AppWelfareSignDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(WelfareSignDialogListener listener) {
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
        String signType = args.getString(KEY_SIGN_TYPE);
        String callback = args.getString(KEY_CALLBACK);
        ((TextView) view.findViewById(R.id.dialog_common_title)).setText("签到成功，获得" + args.getString(KEY_AMOUNT) + "金币");
        ((TextView) view.findViewById(R.id.dialog_common_content)).setText("看视频再领" + args.getString(KEY_REWARD_AMOUNT) + "金币");
        TextView cancel = view.findViewById(R.id.dialog_common_cancel);
        TextView confirm = view.findViewById(R.id.dialog_common_confirm);
        confirm.setText("看视频领取");
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose(signType, callback);
            }
            dismiss();
        });
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onWatchVideo(signType, callback);
            }
            dismiss();
        });
    }
}
