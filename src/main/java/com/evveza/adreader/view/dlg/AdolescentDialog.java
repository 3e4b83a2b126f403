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
 * Youth-protection reminder shown through DialogManagerCompat.
 */
public class AdolescentDialog extends BaseDialog {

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
        ((TextView) view.findViewById(R.id.dialog_common_title)).setText("青少年模式");
        ((TextView) view.findViewById(R.id.dialog_common_content)).setText("为呵护未成年人健康成长，请合理安排阅读时间");
        view.findViewById(R.id.dialog_common_cancel).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.dialog_common_confirm)).setText(R.string.dialog_know);
        view.findViewById(R.id.dialog_common_confirm).setOnClickListener(v -> dismiss());
    }
}
