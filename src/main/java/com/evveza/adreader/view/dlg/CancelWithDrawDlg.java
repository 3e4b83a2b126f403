/*
 * Shows a confirmation dialog fragment, with its own dialog style, that the user can leave only
 * through one of its two buttons. A show event is reported when the dialog is built. The sure
 * button calls the optional CancelListener, reports a click and dismisses; the cancel button only
 * reports and dismisses. Both dismiss through dismissDialog, which also clears the showing flag in
 * DialogManager. A dim mask view is shown when the current reading setting is in night mode.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;

import java.util.HashMap;

import app.core.module.stat.trace.Analytics;
import app.reader.welfare.readaward.ReadSettingManager;
import app.config3.DialogManager;

public class CancelWithDrawDlg extends DialogFragment {

    /**
     * Public tag string for this dialog; it is not read anywhere in this class.
     */
    public static String CANCEL_DRAW_TAG = "TAG_CANCEL_DRAW_DLG";

    private CancelListener cancelListener;

    public static CancelWithDrawDlg newInstance() {
        return new CancelWithDrawDlg();
    }

    /**
     * Dismisses and resets the DialogManager showing flag together; when getDialog() returns null
     * neither happens, so the flag keeps its earlier value.
     */
    private void dismissDialog(){
        if (getDialog() != null) {
            getDialog().dismiss();
            DialogManager.getInstance().setShowing(false);
        }
    }

    /**
     * Only the last listener set is kept; with none set, the sure button still reports and
     * dismisses.
     */
    public void setCancelListener(@NonNull CancelListener onDialogClickListener) {
        this.cancelListener = onDialogClickListener;
    }


    //////////////////////////////////////////////////////////////////


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before onCreateDialog builds the dialog, so that the
        // dialog is created with R.style.dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));   //去掉固有边框
        }
        // Not cancelable, no outside-touch dismissal, and back-key events consumed by the listener
        // below: the sure and cancel buttons are the only ways out.
        dialog.setCancelable(false);  //是否可取消dialog
        dialog.setCanceledOnTouchOutside(false);  //点击Dialog之外区域，是否消失
        // 拦截后退键
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        // Reported each time a dialog is built, so a fragment that rebuilds its dialog reports
        // "35-2-1" again.
        Analytics.getInstance().reportEvent("35-2-1", "show", new HashMap<>());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_dialog_cancel_with_draw, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.cancel_with_draw_sure).setOnClickListener(this::onSureClick);
        view.findViewById(R.id.cancel_with_draw_cancel).setOnClickListener(this::onCancelClick);

        // A null setting info counts as day mode and hides the mask.
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            view.findViewById(R.id.cancel_with_draw_mask).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.cancel_with_draw_mask).setVisibility(View.GONE);
        }

    }

    /**
     * The sure button calls the listener's onCancel, then reports "35-2-2", then dismisses.
     */
    private void onSureClick(View view) {
        if (cancelListener != null){
            cancelListener.onCancel();
        }
        Analytics.getInstance().reportEvent("35-2-2", "click", new HashMap<>());
        dismissDialog();
    }

    /**
     * The cancel button reports "35-2-3" and dismisses without calling the listener.
     */
    private void onCancelClick(View view) {
        Analytics.getInstance().reportEvent("35-2-3", "click", new HashMap<>());
        dismissDialog();
    }


    /**
     * Callback run by the sure button before the dialog is dismissed.
     */
    public interface CancelListener {
        void onCancel();
    }

}
