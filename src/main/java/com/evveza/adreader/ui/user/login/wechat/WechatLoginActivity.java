package com.evveza.adreader.ui.user.login.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.R;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.common.eventbus.RefreshPersonalEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import org.greenrobot.eventbus.EventBus;

import app.config3.JsonUtils;
import app.reader.core.data.common.UserSession;
import ma.my.m9.chapterlist.ToastHelper;
import ma.my.ma.model.UserInfo;

/**
 * Stand-in for the WeChat sign-in: the WeChat SDK and its authorization screen are not rebuilt.
 * Login page, opened with the trace of the entry that asked for it and the login source: its one
 * button signs in with the app's own backend (UserApi.wechatLogin), keeps the user and token it
 * answers in UserSession, has the me tab load its data again, and closes.
 */
public class WechatLoginActivity extends FragmentActivity {
    public static final String KEY_TRACE = "trace";
    public static final String KEY_SOURCE = "source";

    public static void start(Context context, String trace, int source) {
        Intent intent = new Intent(context, WechatLoginActivity.class);
        intent.putExtra(KEY_TRACE, trace);
        intent.putExtra(KEY_SOURCE, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_login);
        findViewById(R.id.wechat_login_back).setOnClickListener(v -> finish());
        findViewById(R.id.wechat_login_button).setOnClickListener(this::login);
    }

    private void login(View button) {
        button.setEnabled(false);
        UserApi.instance().wechatLogin(this, getIntent().getStringExtra(KEY_TRACE), new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                runOnUiThread(() -> loginFailed(button, msg));
            }

            @Override
            public void onResponse(ApiResponse response) {
                UserInfo user = response.getCode() == 0 ? JsonUtils.fromJson(response.getData(), UserInfo.class) : null;
                runOnUiThread(() -> {
                    if (user == null || TextUtils.isEmpty(user.getUserId()) || TextUtils.isEmpty(user.getToken())) {
                        loginFailed(button, response.getMsg());
                        return;
                    }
                    UserSession.setUser(user.getUserId(), user.getToken(), user.phone);
                    EventBus.getDefault().post(new RefreshPersonalEvent());
                    finish();
                });
            }
        });
    }

    private void loginFailed(View button, String msg) {
        button.setEnabled(true);
        ToastHelper.showToast(this, msg, Toast.LENGTH_SHORT);
    }
}
