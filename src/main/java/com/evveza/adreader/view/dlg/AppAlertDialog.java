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
 * Notice with a title, a text and one button that closes it.
 */
public class AppAlertDialog extends BaseDialog {
    private static final String KEY_TITLE = "DIALOG_TITLE";
    private static final String KEY_CONTENT = "DIALOG_CONTENT";

    public static AppAlertDialog newInstance(String title, String content) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONTENT, content);
        AppAlertDialog dialog = new AppAlertDialog();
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
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.dialog_common_title)).setText(args != null ? args.getString(KEY_TITLE) : "");
        ((TextView) view.findViewById(R.id.dialog_common_content)).setText(args != null ? args.getString(KEY_CONTENT) : "");
        view.findViewById(R.id.dialog_common_cancel).setVisibility(View.GONE);
        TextView confirm = view.findViewById(R.id.dialog_common_confirm);
        confirm.setText(R.string.dialog_know);
        confirm.setOnClickListener(v -> dismiss());
    }
}
