package com.evveza.thirdparty.api.ui.permission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.ui.ApiAdBottomSheetDialogFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Bottom sheet listing an app ad's permissions (name and what it is for).
 */
public class ApiAdPermissionSheetFragment extends ApiAdBottomSheetDialogFragment {

    private static final String KEY_PERMISSIONS = "permissions";

    public static ApiAdPermissionSheetFragment newInstance(Map<String, String> permissions) {
        ApiAdPermissionSheetFragment fragment = new ApiAdPermissionSheetFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_PERMISSIONS, new HashMap<>(permissions));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getSheetTitle() {
        return getString(R.string.api_text_ad_permissions);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View createContent(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        Map<String, String> permissions = getArguments() != null
                ? (Map<String, String>) getArguments().getSerializable(KEY_PERMISSIONS) : null;
        if (permissions != null) {
            for (Map.Entry<String, String> e : permissions.entrySet()) {
                TextView item = new TextView(inflater.getContext());
                item.setText(e.getKey() + "：" + e.getValue());
                item.setPadding(0, 8, 0, 8);
                list.addView(item);
            }
        }
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(list);
        return scroll;
    }
}
