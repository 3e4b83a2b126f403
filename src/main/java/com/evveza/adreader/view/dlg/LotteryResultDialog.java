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
 * Result of a lottery draw: the amount won and a button that closes it.
 */
public class LotteryResultDialog extends BaseDialog {
    private static final String KEY_AMOUNT = "DIALOG_AMOUNT";

    public static LotteryResultDialog newInstance(String amount) {
        Bundle args = new Bundle();
        args.putString(KEY_AMOUNT, amount);
        LotteryResultDialog dialog = new LotteryResultDialog();
        dialog.setArguments(args);
        return dialog;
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
        String amount = getArguments() != null ? getArguments().getString(KEY_AMOUNT) : "";
        ((TextView) view.findViewById(R.id.dialog_common_title)).setText("恭喜获得");
        ((TextView) view.findViewById(R.id.dialog_common_content)).setText(amount);
        view.findViewById(R.id.dialog_common_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.dialog_common_confirm).setOnClickListener(v -> dismiss());
    }
}
