package com.evveza.adreader.ui.dialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evveza.adreader.R;

/**
 * Yes/no question whose answer goes to the host activity, which implements
 * {@link ConfirmDialogListener}. The tag tells the host which question was answered.
 */
public class ConfirmDialogFragment extends DialogFragment {

    private static final String ARG_TAG = "arg_tag";
    private static final String ARG_CONFIRM_TEXT = "arg_confirm_text";
    private static final String ARG_CANCEL_TEXT = "arg_cancel_text";
    private static final String ARG_CANCELABLE = "arg_cancelable";
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_CONTENT = "arg_content";

    private ConfirmDialogListener listener;

    public static ConfirmDialogFragment newInstance(String tag, String confirmText, String cancelText, boolean cancelable) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TAG, tag);
        args.putString(ARG_CONFIRM_TEXT, confirmText);
        args.putString(ARG_CANCEL_TEXT, cancelText);
        args.putBoolean(ARG_CANCELABLE, cancelable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * From a message bundle: "title", "content", "okbtn", "cancle", "tag" and
     * "isCancleOutside" (whether touching outside may close it).
     */
    public static ConfirmDialogFragment newInstance(Bundle msg) {
        ConfirmDialogFragment fragment = newInstance(msg.getString("tag"), msg.getString("okbtn"),
                msg.getString("cancle"), msg.getBoolean("isCancleOutside"));
        fragment.requireArguments().putString(ARG_TITLE, msg.getString("title"));
        fragment.requireArguments().putString(ARG_CONTENT, msg.getString("content"));
        return fragment;
    }

    @Override public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ConfirmDialogListener) {
            listener = (ConfirmDialogListener) context;
        }
    }

    @NonNull @Override public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String tag = args.getString(ARG_TAG);
        setCancelable(args.getBoolean(ARG_CANCELABLE));
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_CONTENT) != null ? args.getString(ARG_CONTENT)
                        : getString("tag_clear_data".equals(tag) ? R.string.person_clear_cache_message : R.string.start_confirm_privacy_message))
                // an empty button text gives the button its plain text
                .setPositiveButton(orDefault(args.getString(ARG_CONFIRM_TEXT), R.string.dialog_confirm), (dialog, which) -> answer(tag, true))
                .setNegativeButton(orDefault(args.getString(ARG_CANCEL_TEXT), R.string.dialog_cancel), (dialog, which) -> answer(tag, false))
                .create();
    }

    private String orDefault(String text, int defaultText) {
        return TextUtils.isEmpty(text) ? getString(defaultText) : text;
    }

    private void answer(String tag, boolean isConfirm) {
        if (listener != null) {
            listener.confirmDialogResult(tag, isConfirm);
        }
    }

    public interface ConfirmDialogListener {
        void confirmDialogResult(String tag, boolean isConfirm);
    }
}
