/*
 * Wraps the Umeng push SDK: consent-gated setup and device registration, switching push delivery
 * on and off, handling custom messages, and syncing user tags. The usual entry point is
 * ensurePushRegistered. On the main process it runs on a background executor and calls
 * registerPush the first time or enablePush afterwards. registerPush's success callback enables
 * push, reports the device token to the app's API and syncs tags for logged-in users. The volatile
 * registered and pushEnabled flags carry this state between calls and threads, and every path that
 * reaches the SDK first checks the user_agreement config flag.
 */
package app.push;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;
import com.umeng.message.entity.UMessage;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.AppApi;
import com.evveza.common.YYUtils;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

import java.util.Map;

import app.config3.JsonUtils;
import app.reader.core.data.common.UserSession;
import app.reader.mode.AppRunMode;

/**
 * 推送助手
 * 负责统一处理推送的初始化、接收和交互
 */
public class PushHelper {
    private static final String TAG = "PushHelper";


    private static PushHelper instance;



    // 推送是否成功注册到服务端
    public volatile boolean registered = false;
    //是否开启推送
    public volatile boolean pushEnabled = false;

    // 用户是否开启推送
    private boolean userOpenPush = false;

    private PushHelper() {
    }

    /**
     * Removes the three fixed tags, then adds whatever UserSession.getPushTags() returns; the
     * results of both requests are ignored.
     */
    public static void syncUserTags() {
        if (!JsonUtils.getBoolean("user_agreement", false)) {
            return;
        }
        PushAgent.getInstance(EvveZaApplication.getContext())
                .getTagManager().deleteTags((isSuccess, result) -> {
                    // 标签删除回调
                }, "男", "女", "未知");

        PushAgent.getInstance(EvveZaApplication.getContext())
                .getTagManager().addTags((isSuccess, result) -> {
                    // 标签添加回调
                }, UserSession.getPushTags());
    }

    public static PushHelper getInstance() {
        if (instance == null) {
            synchronized (PushHelper.class) {
                if (instance == null) {
                    instance = new PushHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Installs the message handler. A custom message whose extra map has a type that parses to 1
     * triggers the screen-mode handler. Notification messages and notification building keep the
     * default SDK behavior.
     */
    private static void initMessageHandler(Context context) {
        if (!JsonUtils.getBoolean("user_agreement", false)) {
            return;
        }
        PushAgent.getInstance(context).setDisplayNotificationNumber(0);
        PushAgent.getInstance(context).setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                super.dealWithCustomMessage(context, msg);
                String text = "custom receiver:" + msg.getRaw().toString();
                Map<String, String> extra = msg.getExtra();
                if (extra != null) {
                    String type = extra.get("type");
                    if (!TextUtils.isEmpty(type) && YYUtils.str2Int(type) == 1) {
                        AppRunMode.ScreenModeUtils.onCustomPushMessage();
                    }
                }
            }

            @Override
            public void dealWithNotificationMessage(final Context context, final UMessage msg) {
                super.dealWithNotificationMessage(context, msg);
                String text = "notification receiver:" + msg.getRaw().toString();
            }

            @Nullable
            @Override
            public Notification getNotification(final Context context, final UMessage msg) {
                return super.getNotification(context, msg);
            }
        });
    }

    /**
     * When push was never registered or is already off, this reports success at once without
     * calling the SDK. Otherwise pushEnabled becomes false and the callback runs only after the
     * SDK confirms. On SDK failure, or when user_agreement is false, the callback is never called.
     */
    public void disablePush(Context context, PushCallback callback) {
        // 禁用推送
        if (!registered || !pushEnabled) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        if (!JsonUtils.getBoolean("user_agreement", false)) {
            return;
        }
        PushAgent.getInstance(context).disable(new UPushSettingCallback() {
            @Override
            public void onSuccess() {
                pushEnabled = false;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                //ignore
            }
        });
    }

    /**
     * The stored choice defaults to true when missing, so a fresh install with system
     * notifications allowed goes on to register push; writing true back stores that default.
     */
    public void restorePush(Context context) {
        if (DefaultKV.getInstance(context).getValue("key_user_agree_push", true)) {
            if (JsonUtils.isNotificationEnabled(context)) {
                ensurePushRegistered(context, null);
                DefaultKV.getInstance(context).putValue("key_user_agree_push", true);
            }
        }
    }

    /**
     * When push is already on, this returns without calling the callback; ensurePushRegistered
     * calls the callback itself in that case. An SDK failure also leaves the callback uncalled.
     */
    public void enablePush(Context context, PushCallback callback) {
        if (pushEnabled) {
            return;
        }
        if (!JsonUtils.getBoolean("user_agreement", false)) {
            return;
        }
        PushAgent.getInstance(context).enable(new UPushSettingCallback() {
            @Override
            public void onSuccess() {
                pushEnabled = true;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                //ignore
            }
        });
    }

    /**
     * Initializes and configures the SDK and submits the policy grant before requesting
     * registration. The message handler is installed after the register request has been sent.
     */
    public void registerPush(Context context, PushCallback callback) {
        if (!JsonUtils.getBoolean("user_agreement", false)) {
            return;
        }

        //Umeng的初始化
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY",
                JsonUtils.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setPackageListenerEnable(false);
        mPushAgent.setResourcePackageName(R.class.getPackage().getName());
        mPushAgent.setNotificationChannelName("营销通知");

        UMConfigure.submitPolicyGrantResult(context.getApplicationContext(), true);

        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // On success, the code either enables push, which calls the callback once enabling
                // succeeds, or calls the callback directly when push is already on. In both cases
                // the device token is reported with the channel label "youmeng".
                if (!pushEnabled) {
                    enablePush(EvveZaApplication.getContext(), callback);
                } else if (callback != null) {
                    callback.onSuccess();
                }
                AppApi.instance().reportPushId(deviceToken, "youmeng");
                //刷新一次用户标签的信息，并同步属性
                if (UserSession.isLoggedIn()) {
                    PushHelper.syncUserTags();
                }
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                // ignore
            }
        });
        //初始化推送回调，只初始化一次
        initMessageHandler(context);
    }

    /**
     * Does nothing outside the app's main process, and in that case the callback is never called.
     * The work is submitted as an IMMEDIATE-priority background task, so this method returns
     * before registration starts.
     */
    public void ensurePushRegistered(Context context, PushCallback callback) {
        if (!UMUtils.isMainProgress(context)) {
            return;
        }
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                    @Override
                    public void run() {
                        if (!registered) {
                            if (!JsonUtils.getBoolean("user_agreement", false)) {
                                return;
                            }
                            // This is set before registerPush is called, so it records that
                            // registration was tried. Later calls take the enable path even if
                            // that attempt failed.
                            registered = true;
                            // 调用注册
                            registerPush(context, callback);
                        } else {
                            if (!pushEnabled) {
                                enablePush(EvveZaApplication.getContext(), callback);
                            } else if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    }
                });
    }

    /**
     * 获取推送是否已初始化
     */
    public boolean isRegistered() {
        return registered;
    }


    /**
     * 获取用户是否同意开启推送
     */
    public boolean isUserOpenPush() {
        return userOpenPush;
    }

    /**
     * 设置用户是否同意开启推送
     */
    public void setUserOpenPush(boolean userOpenPush) {
        this.userOpenPush = userOpenPush;
    }

    public interface PushCallback {
        void onSuccess();
    }


}
