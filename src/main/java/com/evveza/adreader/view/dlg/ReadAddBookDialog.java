/*
 * Shows a dialog fragment with a tip message whose first 《…》 segment is bold and dark, two buttons
 * with optional custom labels, a close icon, an optional rotation and a night-mode mask. Text,
 * labels and rotation travel in the arguments bundle built by newInstance. The listener is set
 * separately through setListener and is cleared in onDismiss. Every button notifies the listener
 * before dismissing, while back and outside taps close the dialog without calling any listener
 * method.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.view.dlg.base.BaseDialog;

import app.reader.welfare.readaward.ReadSettingManager;

public class ReadAddBookDialog extends BaseDialog {

    /**
     * The arguments bundle uses these keys: newInstance writes them and onViewCreated reads them
     * back.
     */
    private static final String TIP_KEY = "DIALOG_TIP";
    private static final String CANCEL_VALUE_KEY = "DIALOG_CANCEL_VALUE";
    private static final String CONFIRM_VALUE_KEY = "DIALOG_CONFIRM_VALUE";
    private static final String ROTATE_KEY = "DIALOG_ROTATE";

    /**
     * The listener is not part of the arguments, so a recreated fragment has none until
     * setListener is called again.
     */
    private ReadAddBookListener listener;

    /**
     * rotate is passed straight to View.setRotation, so it is in degrees and takes effect only
     * when it is above 0.
     */
    public static ReadAddBookDialog newInstance(String tip, String cancelValue, String confirmValue, int rotate){
        Bundle bundle = new Bundle();
        bundle.putString(TIP_KEY, tip);
        bundle.putString(CANCEL_VALUE_KEY, cancelValue);
        bundle.putString(CONFIRM_VALUE_KEY, confirmValue);
        bundle.putInt(ROTATE_KEY, rotate);

        ReadAddBookDialog dialogFragment = new ReadAddBookDialog();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_dialog_app_tip_new, container, false);
    }

    public void setListener(@NonNull ReadAddBookListener listener) {
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        // These defaults apply only when the fragment has no arguments at all.
        String tip = "";
        String cancel = "";
        String confirm = "";
        int rotate = 0;

        Bundle bundle = getArguments();
        if(bundle != null){
            tip = bundle.getString(TIP_KEY);
            cancel = bundle.getString(CANCEL_VALUE_KEY);
            confirm = bundle.getString(CONFIRM_VALUE_KEY);
            rotate = bundle.getInt(ROTATE_KEY);
        }
        // Zero or a negative value leaves the tip container at its laid-out angle.
        if (rotate>0){
            contentView.findViewById(R.id.module_dialog_app_tip).setRotation(rotate);
        }

        SpannableString spannableString = new SpannableString(tip);
        // The span runs from the first 《 through the first 》 inclusive. For "Add 《X》 now", 《 is at
        // index 4 and 》 at index 6, so the range is [4,7) and covers 《X》.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),tip.indexOf("《"), tip.indexOf("》")+1,0);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),tip.indexOf("《"), tip.indexOf("》")+1,0);
        ((TextView) contentView.findViewById(R.id.module_dialog_app_tip_notice)).setText(spannableString);

        TextView cancelTv = contentView.findViewById(R.id.module_dialog_app_tip_cancel);
        // A null or empty label keeps the text defined in the layout.
        if (!TextUtils.isEmpty(cancel)){
            cancelTv.setText(cancel);
        }
        TextView confirmTv = contentView.findViewById(R.id.module_dialog_app_tip_sure);
        if (!TextUtils.isEmpty(confirm)){
            confirmTv.setText(confirm);
        }

        // This runs after the texts are set but before the click handlers are attached.
        if (listener != null) {
            listener.onViewCreate();
        }

        cancelTv.setOnClickListener(this::onCancelClicked);
        confirmTv.setOnClickListener(this::onConfirmClicked);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);

        // The mask is shown only when settings exist and report night mode; in every other case it
        // is hidden.
        ReadSettingInfo settingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
        if (settingInfo != null && settingInfo.isNight()){
            contentView.findViewById(R.id.module_dialog_app_tip_mask).setVisibility(View.VISIBLE);
        }else {
            contentView.findViewById(R.id.module_dialog_app_tip_mask).setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the layout's own drawing visible around
            // the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(true);
        // Back presses and outside taps close the dialog without calling onCancel or onClose; they
        // reach only onDismiss.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the field stops a dismissed dialog from holding or calling the listener.
        // Callers must set it again before showing a new instance.
        listener = null;
    }

    /**
     * The listener is called before dismiss because onDismiss clears the field.
     */
    private void onCloseClicked(View v){
        if(listener != null) {
            listener.onClose();
        }
        dismiss();
    }

    private void onCancelClicked(View view) {
        if (listener != null) listener.onCancel();
        dismiss();
    }

    private void onConfirmClicked(View view) {
        if (listener != null) listener.onConfirm();
        dismiss();
    }

    /**
     * onViewCreate fires once per view creation, and exactly one of onCancel, onConfirm or onClose
     * fires for a button tap.
     */
    public interface ReadAddBookListener {
        void onCancel();
        void onConfirm();
        void onViewCreate();
        void onClose();
    }
}
