// Stand-in for the Umeng push SDK's PushAgent: registers without a server, handing back a device
// token made locally (kept in the app's preferences), and answers enable/disable on the main looper.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;
import com.umeng.message.tag.TagManager;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TagManager tagManager = new TagManager();
    private UmengMessageHandler messageHandler;
    private int displayNotificationNumber;
    private boolean packageListenerEnable = true;
    private String resourcePackageName;
    private String notificationChannelName;
    private boolean enabled = true;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setPackageListenerEnable(boolean enable) {
        packageListenerEnable = enable;
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    public void setNotificationChannelName(String name) {
        notificationChannelName = name;
    }

    public void register(UPushRegisterCallback callback) {
        String token = getRegistrationId();
        main.post(() -> callback.onSuccess(token));
    }

    /** The device token: made once from a random UUID and kept in the app's preferences. */
    public String getRegistrationId() {
        SharedPreferences sp = context.getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
        String token = sp.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_token", token).apply();
        }
        return token;
    }

    public void enable(UPushSettingCallback callback) {
        enabled = true;
        main.post(callback::onSuccess);
    }

    public void disable(UPushSettingCallback callback) {
        enabled = false;
        main.post(callback::onSuccess);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
