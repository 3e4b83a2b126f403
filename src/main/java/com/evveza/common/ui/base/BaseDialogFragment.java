package com.evveza.common.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evveza.adreader.R;

/**
 * Base of the full-content dialog fragments: no title, the app's dialog theme. T is the kind of
 * answer the dialog stands for (e.g. Boolean for a yes/no question).
 */
public class BaseDialogFragment<T> extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog);
        initIntentData();
    }

    /**
     * Reads the dialog's arguments, before its view is built.
     */
    public void initIntentData() {
    }

    /**
     * Width of the dialog window; WRAP_CONTENT unless a dialog sets it.
     */
    public int width() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Height of the dialog window; WRAP_CONTENT unless a dialog sets it.
     */
    public int height() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Whether a touch outside the dialog closes it.
     */
    public boolean canceledOnTouchOutside() {
        return false;
    }

    /**
     * Closes the dialog with the answer it stands for (e.g. false for a dismissed question).
     */
    public void dismissAllowingStateLoss(T answer) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside());
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setLayout(width(), height());
            }
        }
    }

    /**
     * The dialog's content, built once per view; null leaves the view to DialogFragment.
     */
    public View onCreateContentView(LayoutInflater layoutInflater) {
        return null;
    }

    /**
     * Binds the content built by onCreateContentView, before it shows.
     */
    public void initView(View contentView) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = onCreateContentView(inflater);
        if (content == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        initView(content);
        return content;
    }
}
