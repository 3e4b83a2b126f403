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
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.view.dlg.base.BaseDialog;
import com.evveza.common.database.DefaultKV;

import app.push.PushHelper;
import app.push.ThirdPushManager;

/**
 * Asks before push is switched off. Confirming clears the user's push agreement and stops push;
 * the personal page shows the switch off from its next resume.
 */
public class PushCloseTipsDialog extends BaseDialog {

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
        ((TextView) view.findViewById(R.id.dialog_common_title)).setText("关闭推送通知");
        ((TextView) view.findViewById(R.id.dialog_common_content)).setText("关闭后将收不到更新和福利提醒，确定关闭吗？");
        view.findViewById(R.id.dialog_common_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.dialog_common_confirm).setOnClickListener(v -> {
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_agree_push", Boolean.FALSE);
            if (PushHelper.getInstance().isRegistered()) {
                PushHelper.getInstance().disablePush(EvveZaApplication.getContext(), () -> {
                });
            }
            ThirdPushManager.getInstance().stop();
            dismiss();
        });
    }
}
