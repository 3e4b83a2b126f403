package com.evveza.adreader.ui.dialogFragment;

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
import com.evveza.common.ui.base.BaseDialogFragment;

/**
 * Invitation for a new user to the seven-day sign-in.
 */
public class NewUserSevenSignDialog extends BaseDialogFragment {

    public static NewUserSevenSignDialog newInstance() {
        return new NewUserSevenSignDialog();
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
        ((TextView) view.findViewById(R.id.dialog_common_title)).setText("新人七天签到");
        ((TextView) view.findViewById(R.id.dialog_common_content)).setText("连续签到七天，每天都能领金币");
        view.findViewById(R.id.dialog_common_cancel).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.dialog_common_confirm)).setText(R.string.dialog_know);
        view.findViewById(R.id.dialog_common_confirm).setOnClickListener(v -> dismiss());
    }
}
