/*
 * Shows a dialog fragment offering the user another video in exchange for more listening time.
 * showDialog stores the two numbers as arguments and initIntentData reads them back. initView
 * fills both text views, keeps the root for later updates and wires confirm and close. Confirm
 * only reports to the OnListenVideoAgainListener and leaves the dialog open; close dismisses it,
 * and onDismiss drops the listener.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.evveza.adreader.R;
import com.evveza.common.ui.base.BaseDialogFragment;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
import com.evveza.common.util.Util;

import java.util.HashMap;

import app.core.module.stat.trace.Analytics;

public class ListenVideoAgainDlg extends BaseDialogFragment<Boolean> {
    public int timeReward;
    public int time;
    public View rootView;
    private OnListenVideoAgainListener listener;


    /**
     * Arguments are set before show so initIntentData can read them; the class name serves as the
     * fragment tag.
     */
    public static ListenVideoAgainDlg showDialog(FragmentManager fragmentManager, int timeReward, int time) {
        ListenVideoAgainDlg dialogFragment = new ListenVideoAgainDlg();
        Bundle args = new Bundle();
        args.putInt("timeReward", timeReward);
        args.putInt("time", time);
        dialogFragment.setArguments(args);
        dialogFragment.show(fragmentManager, ListenVideoAgainDlg.class.getName());
        return dialogFragment;
    }

    public void setListener(OnListenVideoAgainListener listener) {
        this.listener = listener;
    }

    /**
     * Rewrites both texts of an open dialog; rootView is only set in initView, so this must not be
     * called before the view exists.
     */
    public void updateTexts(int timeReward, int time) {
        TextView tvContent = rootView.findViewById(R.id.tv_content);
        tvContent.setText(getResources().getString(R.string.listen_video_again_dlg_content, timeReward));
        TextView tvReward = rootView.findViewById(R.id.tv_reward);
        tvReward.setText(Html.fromHtml(getString(R.string.listen_video_again_dlg_tip, time)));
    }

    @Override
    public void initIntentData() {
        super.initIntentData();
        // Missing keys read as 0, the default of Bundle.getInt.
        Bundle args = getArguments();
        if (args != null) {
            timeReward = args.getInt("timeReward");
            time = args.getInt("time");
        }
    }

    @Override
    public void initView(View mRoot) {
        rootView = mRoot;
        TextView tvContent = mRoot.findViewById(R.id.tv_content);
        tvContent.setText(getResources().getString(R.string.listen_video_again_dlg_content, timeReward));
        TextView tvReward = mRoot.findViewById(R.id.tv_reward);
        tvReward.setText(Html.fromHtml(getString(R.string.listen_video_again_dlg_tip, time)));
        // Confirm tracks its click and calls the listener but does not dismiss; closing is left to
        // the listener's owner or the close icon.
        mRoot.findViewById(R.id.ll_btn_container).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                Analytics.getInstance().trackEvent("12-83-2", "click", new HashMap<>());
                if (ListenVideoAgainDlg.this.listener != null) {
                    ListenVideoAgainDlg.this.listener.onConfirm();
                }
            }
        });
        mRoot.findViewById(R.id.iv_close).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                dismissAllowingStateLoss(false);
            }
        });
        Analytics.getInstance().trackEvent("12-83-1", "show", new HashMap<>());
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_listen_video_again, null);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the listener means later confirm clicks reach no one and this fragment no
        // longer holds the host.
        listener = null;
    }

    @Override
    public int width() {
        // Screen width less 100dp, e.g. 780 px on a 1080 px screen where 100dp is 300 px.
        return Util.Size.getScreenWidth() - Util.Size.dp2px(100.0F);
    }

    @Override
    public boolean canceledOnTouchOutside() {
        return true;
    }

    public interface OnListenVideoAgainListener {
        void onConfirm();
    }
}
