package com.evveza.adreader.ui.main.welfare.child.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.annotations.SerializedName;
import com.evveza.ad.api.ApiEngine;
import com.evveza.adreader.R;
import com.evveza.common.YYHandler;
import com.evveza.common.http.HostSetting;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.text.DecimalFormat;
import java.util.HashMap;

import app.benefit.RequestProvider;
import app.config3.JsonUtils;

/**
 * The welfare center: the user's sign-in series and coin balance from the server above the
 * welfare web page. Standing alone (single) it fills the welfare tab; inside the welfare pager it
 * starts below the pager's title bar, which the indicator getter hands over.
 */
public class WebWelfareFragment extends Fragment implements RequestProvider {
    public static final String URL_WELFARE = "https://h5.reader.example/welfare";
    public static final String URL_SIGN_IN_CONF = "https://api.reader.example/goway/act/app/sevenSignin/getConf";
    private static final String KEY_SINGLE = "single";

    private WebView webView;
    private TextView signDaysText;
    private TextView coinsText;
    private IndicatorViewGetter indicatorViewGetter;
    private boolean webStarted = false;

    public interface IndicatorViewGetter {
        View getIndicatorView();
    }

    /**
     * The sign-in series as the sign-in service answers it.
     */
    public static class SignInConf {
        @SerializedName("signInDays")
        public int signInDays;
    }

    public static WebWelfareFragment newInstance(boolean single) {
        WebWelfareFragment fragment = new WebWelfareFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SINGLE, single);
        fragment.setArguments(args);
        return fragment;
    }

    public void setIndicatorViewGetter(IndicatorViewGetter getter) {
        this.indicatorViewGetter = getter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welfare_web, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        signDaysText = view.findViewById(R.id.welfare_sign_days);
        coinsText = view.findViewById(R.id.welfare_coins);
        webView = view.findViewById(R.id.welfare_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        boolean single = getArguments() == null || getArguments().getBoolean(KEY_SINGLE, true);
        if (!single && indicatorViewGetter != null) {
            // Inside the pager the title bar lies over the page's top.
            view.post(() -> {
                View indicator = indicatorViewGetter.getIndicatorView();
                if (indicator != null) {
                    view.setPadding(0, indicator.getHeight(), 0, 0);
                }
            });
        }
        startWeb();
        loadWelfareState();
    }

    /**
     * Asks the sign-in service and the account service for the state shown in the header.
     */
    private void loadWelfareState() {
        ApiEngine.postFormASync(getContext(), URL_SIGN_IN_CONF, new HashMap<>(), new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                SignInConf conf = response.getCode() == 0 ? JsonUtils.fromJson(response.getData(), SignInConf.class) : null;
                if (conf != null) {
                    YYHandler.getInstance().runOnUi(() -> {
                        if (signDaysText != null) {
                            signDaysText.setText("已连续签到" + conf.signInDays + "天");
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        }, false);
        loadCashAccount(true).subscribe(account -> {
            if (account != null && coinsText != null) {
                coinsText.setText("我的金币 " + new DecimalFormat("#,###").format(account.getCoins()));
            }
        }).execute();
    }

    public void startWeb() {
        if (webView != null && !webStarted) {
            webStarted = true;
            webView.loadUrl(HostSetting.apply(URL_WELFARE));
        }
    }

    public void stopWeb() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    public void pauseWeb() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resumeWeb() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void refreshPage() {
        if (webView != null) {
            webView.reload();
        }
        loadWelfareState();
    }

    /**
     * Called when the welfare tab is shown again: coins and sign-in may have changed meanwhile.
     */
    public void onTabShow() {
        if (getView() != null) {
            loadWelfareState();
        }
    }

    /**
     * A page opened for a result (login, reward) came back done: the welfare state is reloaded.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            refreshPage();
        }
    }

    /**
     * True when the press went back inside the web page's history.
     */
    public boolean handleBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void destroyWeb() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onDestroyView() {
        destroyWeb();
        signDaysText = null;
        coinsText = null;
        webStarted = false;
        super.onDestroyView();
    }
}
