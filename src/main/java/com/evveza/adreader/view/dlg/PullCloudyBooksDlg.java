/*
 * Shows a dialog fragment with cancel and jump buttons and dims its content with a mask while the
 * reading settings are in night mode. It logs an analytics event when the view is initialised and
 * another on each button tap. Each button dismisses first, then logs, then forwards the choice to
 * an optional JumpListener.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.common.ui.base.BaseDialogFragment;

import java.util.HashMap;

import app.reader.welfare.readaward.ReadSettingManager;
import app.core.module.stat.trace.Analytics;

public class PullCloudyBooksDlg extends BaseDialogFragment<Boolean> {

    public View maskView;
    public JumpListener jumpListener;

    @Override
    @SuppressLint("InflateParams")
    public View onCreateContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.pull_cloudy_books_dlg, null);
    }

    @Override
    public void initView(View contentView) {
        maskView = contentView.findViewById(R.id.dialog_mask);
        // maskView must be assigned first. The night state is read only once here, so a later mode
        // switch does not update an open dialog.
        updateMaskVisibility();
        contentView.findViewById(R.id.bt_cancel).setOnClickListener(this::onCancelClicked);
        contentView.findViewById(R.id.bt_jump).setOnClickListener(this::onJumpClicked);
        Analytics.getInstance().trackEvent("13-2-1", "show", new HashMap<>());
    }

    /**
     * Set this before a button is tapped; without a listener, taps only dismiss the dialog and log
     * the event.
     */
    public void setJumpListener(JumpListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    private void updateMaskVisibility() {
        ReadSettingInfo settingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
        if (settingInfo != null && settingInfo.isNight()) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }

    private void onCancelClicked(View view) {
        dismiss();
        Analytics.getInstance().trackEvent("13-2-2", "click", new HashMap<>());
        // Copying the field to a local makes the null check and the call use the same reference.
        JumpListener jumpListener = this.jumpListener;
        if (jumpListener != null) {
            jumpListener.onCancel();
        }
    }

    private void onJumpClicked(View view) {
        dismiss();
        Analytics.getInstance().trackEvent("13-2-3", "click", new HashMap<>());
        JumpListener jumpListener = this.jumpListener;
        if (jumpListener != null) {
            jumpListener.onJump();
        }
    }

    public interface JumpListener {
        void onCancel();

        void onJump();
    }
}
