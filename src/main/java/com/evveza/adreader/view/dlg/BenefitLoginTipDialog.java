/*
 * Shows a login prompt dialog fragment for the benefits area. It inflates its layout, reports a
 * show event and wires a login button and a close button. The login button passes a fixed key to
 * an optional OnLoginListener set by the caller, then reports a click and dismisses; the close
 * button only reports and dismisses. Four views get day or night background drawables, chosen from
 * the current reading setting once, when the view is created.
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

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.view.dlg.base.BaseDialog;

import java.util.HashMap;

import app.core.module.stat.trace.Analytics;
import app.reader.welfare.readaward.ReadSettingManager;

/**
 * 领福利-登陆提示弹窗
 */

public class BenefitLoginTipDialog extends BaseDialog {

    // 操作监听
    private OnLoginListener loginListener;

    /**
     * Creates an instance with no argument bundle, so the only outside state is the listener set
     * through setLoginListener.
     */
    public static BenefitLoginTipDialog newInstance() {
        return new BenefitLoginTipDialog();
    }

    /**
     * Only the last listener set is kept; if none is ever set, a login click still reports its
     * event and dismisses.
     */
    public void setLoginListener(@NonNull OnLoginListener onDialogClickListener) {
        this.loginListener = onDialogClickListener;
    }


    //////////////////////////////////////////////////////////////////////////


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));   //去掉固有边框
        }
        // Cancelable is true, but the key listener below returns true for every back-key event, so
        // back is consumed before it can cancel; with outside touches also ignored, only the two
        // buttons close the dialog.
        dialog.setCancelable(true);  //是否可取消dialog
        dialog.setCanceledOnTouchOutside(false);  //点击Dialog之外区域，是否消失
        // 拦截后退键
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_dialog_benefit_login_tip, container, false);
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

        // 弹窗展示埋点
        Analytics.getInstance().reportEvent("32-1-1", "show", new HashMap<>());

        // Buttons are bound before the theme branch, and both branches only swap backgrounds, so
        // click handling is the same in day and night mode.
        view.findViewById(R.id.dialog_benefit_login).setOnClickListener(this::onLoginClick);
        view.findViewById(R.id.dialog_benefit_close).setOnClickListener(this::onCloseClick);
        // A null setting info is treated as day mode, so the else branch also covers a null result
        // from the manager.
        ReadSettingInfo readSetting = ReadSettingManager.getInstance().getReadSettingInfo();
        if (readSetting != null && readSetting.isNight()){
            view.findViewById(R.id.dialog_benefit_tips).setBackgroundResource(R.drawable.benefit_login_tip_wenzi1);
            view.findViewById(R.id.dialog_benefit_close).setBackgroundResource(R.drawable.dialog_new_user_seven_sign_x_night);
            view.findViewById(R.id.dialog_benefit_content).setBackgroundResource(R.drawable.benefit_login_tip_tanchuang1);
            view.findViewById(R.id.dialog_benefit_login).setBackgroundResource(R.drawable.benefit_login_tip_login1);
        } else {
            view.findViewById(R.id.dialog_benefit_tips).setBackgroundResource(R.drawable.benefit_login_tip_wenzi);
            view.findViewById(R.id.dialog_benefit_close).setBackgroundResource(R.drawable.dialog_new_user_seven_sign_x);
            view.findViewById(R.id.dialog_benefit_content).setBackgroundResource(R.drawable.benefit_login_tip_tanchuang);
            view.findViewById(R.id.dialog_benefit_login).setBackgroundResource(R.drawable.benefit_login_tip_login);
        }
    }


    /**
     * The listener runs before the click is reported and before dismiss, and it receives the same
     * key "32-1-3" that is reported here.
     */
    private void onLoginClick(View view) {
        if (loginListener != null) {
            loginListener.onLogin("32-1-3");
        }
        Analytics.getInstance().reportEvent("32-1-3", "click", new HashMap<>());
        dismiss();
    }

    /**
     * Closing reports its own key, "32-1-2", and never calls the login listener.
     */
    private void onCloseClick(View view) {
        Analytics.getInstance().reportEvent("32-1-2", "click", new HashMap<>());
        dismiss();
    }

    /**
     * Callback for the login button; key is the event key of the click that triggered it.
     */
    public interface OnLoginListener {
        void onLogin(String key);
    }

}
