/*
 * Shows a dialog fragment that offers three ways to get voice paging: opening VIP, watching a
 * reward video or spending coins on an exchange. Each option appears only when its condition
 * holds. onViewCreated decides what is visible from the VIP info, the ad controller and
 * ReadSettingManager, and wires each click to a private handler. Each handler checks the network
 * first and then forwards to the OnDialogClickListener set by the caller. Without a listener, taps
 * only toast or track. Analytics show and click events are sent alongside each visible option.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.view.dlg.base.BaseDialog;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;

import java.util.HashMap;

import app.reader.cache.AdRewardController;
import app.core.module.stat.trace.Analytics;
import app.reader.core.data.common.UserSession;
import app.reader.welfare.readaward.ReadSettingManager;
import app.config3.DensityUtil;
import app.reader.core.util.info.BasicInfoHolder;
import ma.my.m9.chapterlist.ToastHelper;

public class GetVoicePagingDlg extends BaseDialog {
    private OnDialogClickListener listener;
    private View maskView;
    /**
     * Deadline in milliseconds before which reward-video clicks are ignored; it starts at 0, so
     * the first click always passes.
     */
    private long lastClickTime;

    /**
     * Reads the current reading settings on each call; night mode reveals the mask, otherwise it
     * is made INVISIBLE and still keeps its layout space. maskView must already be looked up, as
     * onViewCreated does just before calling this.
     */
    private void updateMaskVisibility() {
        final ReadSettingInfo rsi = ReadSettingManager.getInstance().getReadSettingInfo();
        if (rsi != null && rsi.isNight()) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Callbacks through which the dialog hands each user choice back to its host; the dialog
     * itself performs none of these actions.
     */
    public interface OnDialogClickListener {
        void clickOpenVipButton();

        void onRewardVideo(GetVoicePagingDlg dialog);

        void onExchange(int type, int cost);

        void onClose();

        void onLogin(String controlName);
    }

    public static GetVoicePagingDlg newInstance() {
        return new GetVoicePagingDlg();
    }

    /**
     * Turns the given text view into the coin-exchange button. The label is the coin cost
     * formatted into a string resource, and a click goes to onExchangeClicked with the same item.
     * A show event is tracked each time this runs.
     */
    private void bindExchangeButton(CoinExcChangeBean.ExchangeVolPagingBean item, TextView exchange) {
        exchange.setText(getResources().getString(R.string.use_coin_unlock_num, item.getCoins() + ""));
        exchange.setVisibility(View.VISIBLE);
        exchange.setOnClickListener(view -> onExchangeClicked(item, view));
        Analytics.getInstance().trackEvent("12-41-4", "show", new HashMap<>());
    }

    public void setOnDialogClickListener(@NonNull OnDialogClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public android.app.Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The transparent window background lets the inflated layout draw its own shape; the
        // dialog closes on back press or an outside touch.
        android.app.Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.voice_control_pagging_permission_dlg2, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dp2px(100.0F);
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.getInstance().trackEvent("12-41-2", "show", new HashMap<>());
        ImageView imgClose = view.findViewById(R.id.iv_close);
        ImageView ivLogo = view.findViewById(R.id.iv_logo);
        Button btnOpenVip = view.findViewById(R.id.button);
        TextView tvRewardVideo = view.findViewById(R.id.tv_reward_video);
        TextView tvExchange = view.findViewById(R.id.tv_coin_exc);
        maskView = view.findViewById(R.id.dialog_mask);
        updateMaskVisibility();
        ivLogo.setImageResource(R.drawable.vector_voice_paging);
        imgClose.setOnClickListener(this::onCloseClicked);
        // The VIP button is shown when no VIP info is loaded or isNormalReadVip returns true for
        // the current user level, and hidden otherwise.
        if (!(BasicInfoHolder.getInstance().getVipInfo() == null || BasicInfoHolder.getInstance().getVipInfo().isNormalReadVip(UserSession.getUserLevel()))) {
            btnOpenVip.setVisibility(View.GONE);
        } else {
            btnOpenVip.setVisibility(View.VISIBLE);
            Analytics.getInstance().trackEvent("12-41-7", "show", new HashMap<>());
        }
        btnOpenVip.setOnClickListener(this::onOpenVipClicked);
        // The reward-video option depends on whether ad site 55 is enabled in AdRewardController.
        if (AdRewardController.getInstance().isSiteEnabled(55)) {
            tvRewardVideo.setVisibility(View.VISIBLE);
            Analytics.getInstance().trackEvent("12-41-6", "show", new HashMap<>());
        } else {
            tvRewardVideo.setVisibility(View.GONE);
        }
        tvRewardVideo.setOnClickListener(this::onRewardVideoClicked);
        // tvExchange stays hidden on every path below.
        tvExchange.setVisibility(View.GONE);
        // Fallback when neither VIP nor reward video is offered and a coin exchange is available.
        // The reward-video text view is made visible again and rebound as the exchange button,
        // which replaces its reward-video click listener. This reads the visibility set just
        // above, so it must stay after both of those decisions.
        if (btnOpenVip.getVisibility() == View.GONE &&
                tvRewardVideo.getVisibility() == View.GONE &&
                ReadSettingManager.getInstance().isExchangeVolPagingAvailable()) {
            tvExchange.setVisibility(View.GONE);
            tvRewardVideo.setVisibility(View.VISIBLE);
            if (ReadSettingManager.getInstance().isExchangeVolPagingAvailable()) {
                final CoinExcChangeBean coinExcChangeBean = ReadSettingManager.getInstance().getCoinExcChangeBean();
                CoinExcChangeBean.ExchangeVolPagingBean exchangeVolPagingBean = coinExcChangeBean.getExchangeVolPaging();
                bindExchangeButton(exchangeVolPagingBean, tvRewardVideo);
            }
        }
    }

    /**
     * Dismisses first, then notifies the listener.
     */
    private void onCloseClicked(View view) {
        dismiss();
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * With no network a toast is shown and nothing is forwarded; the click event is tracked only
     * when a listener received the call.
     */
    private void onOpenVipClicked(View view) {
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        if (listener != null) {
            listener.clickOpenVipButton();
            Analytics.getInstance().trackEvent("12-41-7", "click", new HashMap<>());
        }
    }

    private void onRewardVideoClicked(View view) {
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(getContext(), getResources().getString(R.string.no_network_current), Toast.LENGTH_SHORT);
            return;
        }
        // 2 秒内防止重复点击
        if (System.currentTimeMillis() > lastClickTime) {
            if (listener != null) {
                listener.onRewardVideo(this);
            }
            lastClickTime = System.currentTimeMillis() + 2000;
            Analytics.getInstance().trackEvent("12-41-6", "click", new HashMap<>());
        }
    }

    /**
     * The click event is tracked before the login check, so it also counts taps that end in a
     * login prompt.
     */
    private void onExchangeClicked(CoinExcChangeBean.ExchangeVolPagingBean item, View view) {
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(getContext(), getResources().getString(R.string.no_network_current), Toast.LENGTH_SHORT);
            return;
        }
        Analytics.getInstance().trackEvent("12-41-4", "click", new HashMap<>());
        // An item with needLogin 1 and no logged-in user goes to onLogin with the dialog's show
        // event id instead of exchanging. Otherwise the item's id and coin cost go to onExchange.
        if (item.getNeedLogin() == 1 && !UserSession.isLogin()) {
            if (listener != null) {
                listener.onLogin("12-41-2");
            }
            return;
        }
        if (listener != null) {
            listener.onExchange(item.getId(), item.getCoins());
        }
    }
}
