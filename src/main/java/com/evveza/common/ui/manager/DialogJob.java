package com.evveza.common.ui.manager;

import androidx.fragment.app.DialogFragment;

/**
 * One dialog waiting in a DialogManagerCompat queue: the dialog class (made with its no-argument
 * constructor when its turn comes) and the listener told once the dialog is shown.
 */
public class DialogJob {
    public final Class<? extends DialogFragment> dialogClass;
    public OnSuccessListener onSuccessListener;

    public interface OnSuccessListener {
        void onSuccess(DialogFragment dialog);
    }

    private DialogJob(Class<? extends DialogFragment> dialogClass) {
        this.dialogClass = dialogClass;
    }

    public static DialogJob Create(Class<? extends DialogFragment> dialogClass) {
        return new DialogJob(dialogClass);
    }

    public void setOnSuccessListener(OnSuccessListener listener) {
        this.onSuccessListener = listener;
    }
}
