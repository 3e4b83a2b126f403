package com.evveza.adreader.ui.read;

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
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.view.dlg.base.BaseDialog;

import app.config3.JsonUtils;

/**
 * Invitation to open the reading VIP; confirm opens the VIP page, where buying stays with the
 * server.
 */
public class GuideRechargeVipDialog extends BaseDialog {

    public static GuideRechargeVipDialog newInstance() {
        return new GuideRechargeVipDialog();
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
        ((TextView) view.findViewById(R.id.dialog_common_title)).setText("开通会员");
        ((TextView) view.findViewById(R.id.dialog_common_content)).setText("开通阅读会员，畅读免广告");
        TextView confirm = view.findViewById(R.id.dialog_common_confirm);
        confirm.setText("去开通");
        view.findViewById(R.id.dialog_common_cancel).setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            if (getActivity() != null) {
                JsonUtils.openWebPage(getActivity(), ActionUrl.URL_AD_VIP, "开通会员", "", "");
            }
            dismiss();
        });
    }
}
