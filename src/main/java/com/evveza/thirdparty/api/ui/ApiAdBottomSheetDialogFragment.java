package com.evveza.thirdparty.api.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the API ads' bottom sheets (privacy, permissions, download): a white sheet with a title
 * row and a close button above the content a subclass builds.
 */
public abstract class ApiAdBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /** The sheet's title; empty for none. */
    public String getSheetTitle() {
        return "";
    }

    public abstract View createContent(LayoutInflater inflater, ViewGroup parent);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        TextView title = new TextView(context);
        title.setText(getSheetTitle());
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setText("✕");
        close.setTextSize(16);
        close.setOnClickListener(v -> onCloseClick());
        header.addView(close);
        root.addView(header);
        root.addView(createContent(inflater, root));
        return root;
    }

    /** The close button: dismisses the sheet. */
    public void onCloseClick() {
        dismissAllowingStateLoss();
    }
}
