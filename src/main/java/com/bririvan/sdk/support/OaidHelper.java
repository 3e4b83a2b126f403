/*
 * Fetches the OAID from the com.hihonor.id service for any number of concurrent callers and
 * delivers each caller one result on the main thread. requestOaid checks the device and package,
 * binds the service and arms a 5000 ms timeout. OaidServiceConnection then hands an
 * OaidCallbackStub binder to the service, and its answer, a disconnect or the timeout lands in
 * notifySuccess or notifyFailure. Those methods take and clear all shared state under lock in one
 * step, so whichever event arrives first wins. A non-null pendingCallbacks marks a request in
 * flight, and callers arriving meanwhile join its list instead of binding again.
 */
package com.bririvan.sdk.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class OaidHelper {


    /**
     * Every callback is posted here and the timeout runs here, so results reach callers on the
     * main thread whichever thread delivered them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());


    /** 获取 OAID 的超时时间(ms)。 */
    private static final long TIMEOUT_MS = 5000L;

    /**
     * Guards pendingCallbacks, timeoutTask, connection and appContext together. No callback, bind
     * or unbind runs while it is held.
     */
    public final Object lock = new Object();
    /** 非 null 表示已有请求在途，后续回调排队复用结果。 */
    public List<OaidCallback> pendingCallbacks;
    public Runnable timeoutTask;
    public OaidServiceConnection connection;
    /** 持有的应用 Context（来自 ApplicationContext），成功/失败时传给 unbindService。 */
    public Context appContext;

    public static volatile OaidHelper instance;

    public static OaidHelper getInstance() {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 发起 OAID 查询，结果切主线程回调。
     *
     * @param context  任意 Context，内部会自动取 ApplicationContext，避免持有 Activity。
     * @param callback 结果回调，在主线程触发。{@link OaidCallback#onSuccess} 或 {@link OaidCallback#onFailure}
     *                 一定会被调用且仅被调用一次。
     */
    public void requestOaid(@NonNull Context context, @NonNull OaidCallback callback) {
        // This check needs the manufacturer to equal "honor" ignoring case. On failure, the result
        // is posted straight to this caller without touching shared state or queued callers.
        if (!isHonorDevice()) {
            postFailure(callback, "not honor device: " + Build.MANUFACTURER);
            return;
        }
        Context appCtx = context.getApplicationContext();
        final List<OaidCallback> ownCallbacks = new ArrayList<>(2);

        synchronized (lock) {
            // A joining caller returns at once and is served by the owner's outcome, whether
            // success, failure or timeout.
            if (pendingCallbacks != null) {
                // 已有在途请求：排队复用结果。
                pendingCallbacks.add(callback);
                return;
            }
            pendingCallbacks = ownCallbacks;
            pendingCallbacks.add(callback);
            appContext = appCtx;
        }

        // 预检1：com.hihonor.id 是否安装。
        PackageManager pm = appCtx.getPackageManager();
        try {
            // getPackageInfo throws when the package is absent. Through notifyFailure, that ends
            // the whole in-flight request, including any callers queued since.
            pm.getPackageInfo("com.hihonor.id", 0);
        } catch (Throwable e) {
            notifyFailure( "com.hihonor.id not installed");
            return;
        }

        // 预检2：HnOaIdService action 是否可解析（依赖主应用 manifest 的 <queries>）。
        try {
            List<ResolveInfo> services;
            services = pm.queryIntentServices(new Intent("com.hihonor.id.HnOaIdService").setPackage("com.hihonor.id"), 0);
            if (services.isEmpty()) {
                notifyFailure( "HnOaIdService not found (可能未声明 <queries>)");
                return;
            }
        } catch (Throwable e) {
            notifyFailure( "HnOaIdService not found");
            return;
        }

        // 建立连接并发起 bindService。
        OaidServiceConnection sc = new OaidServiceConnection(new OaidServiceConnection.OaidResultHandler() {
            @Override
            public void handleFailure(String error) {
                forwardFailure(OaidHelper.this, error);
            }

            @Override
            public void handleSuccess(String oaid) {
                forwardSuccess(OaidHelper.this, oaid);
            }
        });
        Intent bindIntent = new Intent("com.hihonor.id.HnOaIdService")
                .setPackage("com.hihonor.id");
        // Stays false if bindService throws. In that case sc was never stored, so notifyFailure
        // has no connection to unbind.
        boolean bindOk = false;
        try {
            bindOk = appCtx.bindService(bindIntent, sc, Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            notifyFailure( "bindService exception: " + e.getMessage());
            return;
        }
        // Unbound here because connection is not stored yet, so notifyFailure would not release sc
        // on this path.
        if (!bindOk) {
            unbindQuietly(appCtx, sc);
            notifyFailure( "bindService returned false");
            return;
        }

        final Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                forwardFailure(OaidHelper.this, "timeout after " + TIMEOUT_MS + "ms");
            }
        };

        // The service may answer before this block runs. notifySuccess or notifyFailure then
        // clears pendingCallbacks while connection is still null, so it cannot unbind sc; this
        // branch unbinds it instead and arms no timeout.
        synchronized (lock) {
            // 锁内再次校验：极端时序下 onServiceConnected 可能已把状态清了，或已被新请求替换。
            if (pendingCallbacks != ownCallbacks) {
                unbindQuietly(appCtx, sc);
                return;
            }
            timeoutTask = timeoutRunnable;
            connection = sc;
        }
        mainHandler.postDelayed(timeoutRunnable, TIMEOUT_MS);
    }

    /** 成功路径：一次性取走状态。 */
    public final void notifySuccess(final String oaid) {
        final List<OaidCallback> callbacks;
        final Runnable timeout;
        final OaidServiceConnection conn;
        final Context ctx;
        // State is swapped out under lock and acted on outside it. A second finish call, such as a
        // late timeout or disconnect, therefore sees only nulls.
        synchronized (lock) {
            callbacks = pendingCallbacks;
            timeout = timeoutTask;
            conn = connection;
            ctx = appContext;
            pendingCallbacks = null;
            timeoutTask = null;
            connection = null;
            appContext = null;
        }
        if (timeout != null) {
            mainHandler.removeCallbacks(timeout);
        }
        // Both values are set only after a successful bind. When a precheck fails, nothing was
        // bound and nothing is unbound.
        if (conn != null && ctx != null) {
            unbindQuietly(ctx, conn);
        }
        // A success arriving after a timeout, or a disconnect after completion, ends here with no
        // callback.
        if (callbacks == null) {
            return;
        }
        for (final OaidCallback cb : callbacks) {
            postSuccess(cb, oaid);
        }
    }

    public static void forwardSuccess(OaidHelper helper, String oaid) {
        helper.notifySuccess( oaid);
    }

    /**
     * Mirrors notifySuccess, with the same take-and-clear under lock, timeout removal and unbind,
     * but every queued caller receives reason instead.
     */
    public final void notifyFailure(final String reason) {
        final List<OaidCallback> callbacks;
        final Runnable timeout;
        final OaidServiceConnection conn;
        final Context ctx;
        synchronized (lock) {
            callbacks = pendingCallbacks;
            timeout = timeoutTask;
            conn = connection;
            ctx = appContext;
            pendingCallbacks = null;
            timeoutTask = null;
            connection = null;
            appContext = null;
        }
        if (timeout != null) {
            mainHandler.removeCallbacks(timeout);
        }
        if (conn != null && ctx != null) {
            unbindQuietly(ctx, conn);
        }
        if (callbacks == null) {
            return;
        }
        for (final OaidCallback cb : callbacks) {
            postFailure(cb, reason);
        }
    }

    public static void forwardFailure(OaidHelper helper, String reason) {
        helper.notifyFailure( reason);
    }

    public final void unbindQuietly(Context ctx, ServiceConnection sc) {
        try {
            ctx.unbindService(sc);
        } catch (Throwable ignore) {
            // unbindService 抛异常（如重复解绑/未绑）视为已断开，吞掉异常。
        }
    }


    public final void postSuccess(final OaidCallback callback, final String oaid) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Exceptions from caller code are swallowed, so one callback cannot crash the main
                // thread or stop the other posted callbacks.
                try {
                    callback.onSuccess(oaid);
                } catch (Throwable ignore) {}
            }
        });
    }

    public final void postFailure(final OaidCallback callback, final String reason) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onFailure(reason);
                } catch (Throwable ignore) {}
            }
        });
    }

    /** 是否为荣耀手机：判断 {@link Build#MANUFACTURER} 是否为 honor。 */
    public static boolean isHonorDevice() {
        // Null-checked before comparing. A manufacturer string with extra text, such as "HONOR
        // Device", does not match.
        String manufacturer = Build.MANUFACTURER;
        return manufacturer != null && "honor".equalsIgnoreCase(manufacturer);
    }

    /**
     * OAID 查询结果回调。所有方法在主线程触发。
     */
    public interface OaidCallback {
        /**
         * 查询成功，返回 OAID。
         */
        void onSuccess(@NonNull String oaid);

        /**
         * 查询失败。reason 含具体阶段标识、超时时间或 bind 返回值等调试信息。
         */
        void onFailure(@NonNull String reason);
    }


    /**
     * 与 {@code com.hihonor.id.HnOaIdService} 建立绑定的 ServiceConnection 实现。
     *
     * <p>{@link #onServiceConnected} 中的异常会被捕获并转为失败回调。
     */
    public static class OaidServiceConnection implements ServiceConnection {
        public final OaidResultHandler resultHandler;
        public OaidCallbackStub callbackStub;

        public OaidServiceConnection(OaidResultHandler resultHandler) {
            this.resultHandler = resultHandler;
        }

        public static OaidResultHandler getResultHandler(OaidServiceConnection connection) {
            return connection.resultHandler;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // 构造 callback 对象，把结果统一转回 resultHandler（主线程由外层切换）。
                callbackStub = new OaidCallbackStub(new OaidCallbackStub.OaidCallbackListener() {
                    @Override
                    public void onOaidError(String error) {
                        resultHandler.handleFailure(error);
                    }

                    @Override
                    public void onOaidReceived(String oaid) {
                        resultHandler.handleSuccess(oaid);
                    }
                });

                // 写 transact 事务，把 callback 交给服务端以获取 OAID 结果。
                data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                // The stub is passed as a binder, so the service delivers the OAID by calling back
                // into OaidCallbackStub.onTransact rather than through reply.
                data.writeStrongBinder(callbackStub);
                // Flags 0 make this a blocking call. reply carries only the exception status,
                // which readException checks next.
                service.transact(2, data, reply, 0);
                // 读取服务端写入 reply 的异常，异常在此处抛出并转为失败。
                reply.readException();
            } catch (Throwable t) {
                // Any exception here, including a remote exception raised by readException,
                // becomes a failure for the whole request.
                this.resultHandler.handleFailure("onServiceConnected异常: " + t.getMessage());
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            resultHandler.handleFailure("service disconnected");
        }

        /**
         * 成功/失败收口的函数接口。实现方会把调用转发到 OaidHelper 的
         * notifySuccess/notifyFailure。
         */
        public interface OaidResultHandler {
            void handleFailure(String error);

            void handleSuccess(String oaid);
        }
    }

    /**
     * {@code com.hihonor.cloudservice.oaid.IOAIDCallBack} 的 client 侧实现，作为 callback 对象通过 transact 传给服务端。
     */
    public static class OaidCallbackStub extends Binder implements IInterface {
        public final OaidCallbackListener listener;

        public OaidCallbackStub(OaidCallbackListener listener) {
            this.listener = listener;
            this.attachInterface(this, "com.hihonor.cloudservice.oaid.IOAIDCallBack");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                return true;
            }

            if (code == 2) {
                try {
                    data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                    int retCode = data.readInt();
                    // The int read before the Bundle is a presence flag: 0 means no Bundle was
                    // written, so result stays null.
                    Bundle result = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;

                    // Success needs retCode 0 and a non-empty string under the key. A missing
                    // Bundle, a nonzero code or an empty value each produce a different failure
                    // message.
                    if (retCode == 0 && result != null) {
                        String oaid = result.getString("oa_id_flag");
                        if (!TextUtils.isEmpty(oaid)) {
                            listener.onOaidReceived(oaid);
                        } else {
                            listener.onOaidError("empty oaid in bundle");
                        }
                    } else {
                        listener.onOaidError("service retCode=" + retCode);
                    }
                    reply.writeNoException();
                    return true;
                } catch (Throwable t) {
                    listener.onOaidError("callback parse error: " + t.getMessage());
                }
                return true;
            }

            return super.onTransact(code, data, reply, flags);
        }

        public interface OaidCallbackListener {
            void onOaidError(String error);

            void onOaidReceived(String oaid);
        }
    }
}
