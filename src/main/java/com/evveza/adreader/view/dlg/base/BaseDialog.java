package com.evveza.adreader.view.dlg.base;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evveza.adreader.R;

import app.ui.dialog.DialogQueueManager;

/**
 * Base of the app's dialogs: a title-less DialogFragment. A dialog shown through
 * DialogQueueManager's queue carries its FragmentManager, priority and tag (setQueueInfo); when
 * such a dialog goes away the queue is freed for the next one.
 */
public class BaseDialog extends DialogFragment {
    public FragmentManager fragmentManager;
    public int priority;
    public String tag;

    public void setQueueInfo(FragmentManager fragmentManager, int priority, String tag) {
        this.fragmentManager = fragmentManager;
        this.priority = priority;
        this.tag = tag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (fragmentManager != null) {
            DialogQueueManager.getInstance().clearCurrentDialog();
        }
    }
}
