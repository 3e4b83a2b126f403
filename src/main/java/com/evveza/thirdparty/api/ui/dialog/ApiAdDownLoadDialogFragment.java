package com.evveza.thirdparty.api.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.model.ApiAppInfo;
import com.evveza.thirdparty.api.ui.ApiAdBottomSheetDialogFragment;

/**
 * Download confirmation of an app ad: name, developer and version, links to the permissions and
 * the privacy agreement, and the download button.
 */
public class ApiAdDownLoadDialogFragment extends ApiAdBottomSheetDialogFragment {

    private static final String KEY_APP = "app";
    private static final String KEY_BUTTON = "button";

    public interface OnActionListener {
        void onPermissionClick();

        void onPrivacyClick();

        void onConfirm();

        void onDialogClose();
    }

    private OnActionListener actionListener;

    /** buttonText: the download button's text; null for the default. */
    public static ApiAdDownLoadDialogFragment newInstance(ApiAppInfo appInfo, String buttonText) {
        ApiAdDownLoadDialogFragment fragment = new ApiAdDownLoadDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_APP, appInfo);
        args.putString(KEY_BUTTON, buttonText);
        fragment.setArguments(args);
        return fragment;
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public String getSheetTitle() {
        ApiAppInfo app = appInfo();
        return app != null && app.appName != null ? app.appName : "";
    }

    private ApiAppInfo appInfo() {
        return getArguments() != null ? (ApiAppInfo) getArguments().getSerializable(KEY_APP) : null;
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        ApiAppInfo app = appInfo();
        TextView info = new TextView(inflater.getContext());
        if (app != null) {
            info.setText((app.authorName != null ? app.authorName : "") + "  " + (app.versionName != null ? app.versionName : ""));
        }
        content.addView(info);
        TextView permission = new TextView(inflater.getContext());
        permission.setText(R.string.api_text_ad_permissions);
        permission.setTextColor(Color.BLUE);
        permission.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onPermissionClick();
            }
        });
        content.addView(permission);
        TextView privacy = new TextView(inflater.getContext());
        privacy.setText(R.string.api_text_ad_privacy_agreement);
        privacy.setTextColor(Color.BLUE);
        privacy.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onPrivacyClick();
            }
        });
        content.addView(privacy);
        Button download = new Button(inflater.getContext());
        String button = getArguments() != null ? getArguments().getString(KEY_BUTTON) : null;
        download.setText(TextUtils.isEmpty(button) ? "立即下载" : button);
        download.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (actionListener != null) {
                actionListener.onConfirm();
            }
        });
        content.addView(download);
        return content;
    }

    @Override
    public void onCloseClick() {
        super.onCloseClick();
        if (actionListener != null) {
            actionListener.onDialogClose();
        }
    }
}
