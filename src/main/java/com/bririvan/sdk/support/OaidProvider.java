/*
 * Fetches an OAID from a system openid service on devices of one phone group, merging concurrent
 * callers into a single service binding. requestOaid checks the device and the service package,
 * computes the app's signing-certificate SHA-1, binds the service and posts a 3-second timeout.
 * The connection's transact reply, a disconnect, a bind failure or the timeout each end in
 * completeSuccess or completeFailure. Those two take the shared listeners, service, timeout and
 * context out under one lock, so only the first completion delivers results and later ones only
 * clean up. Listener callbacks are posted to the main looper.
 */
package com.bririvan.sdk.support;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class OaidProvider {

    /**
     * Results arrive through one of these two methods, posted to the main thread; exceptions they
     * throw are swallowed.
     */
    public interface OaidListener {
        void onSuccess(@NonNull String oaid);
        void onFailure(@NonNull String reason);
    }

    // ================= 单例实现 =================

    public static volatile OaidProvider instance;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Non-null exactly while a request is in flight; later callers are appended to it instead of
     * binding again. service, timeoutTask and appContext belong to that same in-flight request and
     * are cleared together with it.
     */
    public List<OaidListener> listeners;
    public HeytapServiceConnection service;
    public Runnable timeoutTask;

    // 为了在 onSuccess/onFailure 前释放服务
    public Context appContext;

    /**
     * Holds the hex SHA-1 string returned by getSignatureSha1, which reads it first and fills it
     * on the first computation.
     */
    public volatile String cachedOaid;

    // 保护 listeners/service/timeout 等的锁
    public final Object lock = new Object();

    public static OaidProvider getInstance() {
        if (instance == null) {
            synchronized (OaidProvider.class) {
                if (instance == null) {
                    instance = new OaidProvider();
                }
            }
        }
        return instance;
    }

    // ================= 设备判定 =================

    /**
     * OPPO 集团（OPPO/REALME/ONEPLUS）判定；保守识别
     */
    public static boolean isOppoDevice() {
        try {
            // Null Build fields become empty strings, so the case-insensitive comparisons cannot
            // throw. When no brand or manufacturer matches, a non-empty ROM version system
            // property still counts the device as part of the group.
            String brand = Build.BRAND == null ? "" : Build.BRAND;
            String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
            if ("OPPO".equalsIgnoreCase(brand) || "OPPO".equalsIgnoreCase(manufacturer)
                    || "REALME".equalsIgnoreCase(brand) || "REALME".equalsIgnoreCase(manufacturer)
                    || "ONEPLUS".equalsIgnoreCase(brand) || "ONEPLUS".equalsIgnoreCase(manufacturer)) {
                return true;
            }
            return !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"));
        } catch (Throwable ignore) {
            return false;
        }
    }

    /**
     * Reads a system property through reflection because android.os.SystemProperties is not public
     * API. The second argument "" is the default, and any reflection failure also yields "", so
     * callers treat empty as absent.
     */
    public static String getSystemProperty(String key) {
        String value = "";
        try {
            @SuppressLint("PrivateApi")
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Object res = clz.getMethod("get", String.class, String.class).invoke(clz, key, "");
            if (res != null) {
                value = res.toString();
            }
        } catch (Throwable ignore) {
        }
        return value;
    }

    // ================= 对外入口 =================

    /**
     * 发起获取 OAID 请求
     */
    public void requestOaid(Context context, OaidListener listener) {
        if (listener == null) {
            // 调用者没传回调，静默返回
            return;
        }
        if (context == null) {
            postFailure(listener, "context is null");
            return;
        }

        try {
            if (!isOppoDevice()) {
                postFailure(listener, "not OPPO group device: brand=" + Build.BRAND + ", manufacturer=" + Build.MANUFACTURER);
                return;
            }

            // The application context is the one stored and used for binding, so the binding is
            // tied to the application rather than to a possibly short-lived caller context.
            Context appCtx = context.getApplicationContext();

            // 合并请求：若已有请求在执行，仅登记 listener
            List<OaidListener> pending;
            synchronized (lock) {
                // A second caller arriving while a request runs only joins the list and returns;
                // it receives the same result when the first request completes.
                if (listeners != null) {
                    listeners.add(listener);
                    return;
                }
                listeners = new ArrayList<>(2);
                listeners.add(listener);
                appContext = appCtx;
                pending = listeners;
            }

            // 检查 openid 服务包是否存在
            PackageManager pm = appCtx.getPackageManager();
            try {
                // Checks only that the service package is visible to this app. Its exception is
                // turned into a failure for every merged listener.
                pm.getPackageInfo("com.heytap.openid", 0);
            } catch (Throwable e) {
                completeFailure("com.heytap.openid not installed or not visible: " + e.getMessage());
                return;
            }

            // 解析签名 SHA1
            String signSha1;
            try {
                signSha1 = getSignatureSha1(appCtx);
            } catch (Throwable e) {
                completeFailure("compute sign sha1 failed: " + e.getMessage());
                return;
            }
            if (TextUtils.isEmpty(signSha1)) {
                completeFailure("sign sha1 is empty");
                return;
            }

            // 构建连接并绑定服务
            HeytapServiceConnection conn = new HeytapServiceConnection(appCtx, signSha1, new HeytapServiceConnection.ServiceCallback() {
                @Override
                public void onSuccess(@NonNull String oaid) {
                    completeSuccess(oaid);
                }

                @Override
                public void onFailure(@NonNull String reason) {
                    completeFailure(reason);
                }
            });

            Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
            intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
            boolean bound;
            try {
                bound = appCtx.bindService(intent, conn, Context.BIND_AUTO_CREATE);
            } catch (Throwable e) {
                completeFailure("bindService exception: " + e.getMessage());
                return;
            }
            // bindService can return false while still holding the connection, so the connection
            // is unbound before failing.
            if (!bound) {
                unbindSafely(appCtx, conn);
                completeFailure("bindService returned false");
                return;
            }

            // 记录服务与超时，成功/失败后取消
            Runnable timeout = new Runnable() {
                @Override
                public void run() {
                    // 超时即失败，并释放服务
                    completeFailure("timeout after 3000ms");
                }
            };

            synchronized (lock) {
                // listeners differs from this request's list only if a completion already ran, for
                // example when the service replied before this point. The timeout is then never posted.
                if (listeners != pending) {
                    // 在无 listener 的极端竞态下不记录服务，避免泄漏
                    unbindSafely(appCtx, conn);
                    return;
                }
                service = conn;
                timeoutTask = timeout;
            }

            // If a completion runs between the locked block and this post, it removes nothing. The
            // timeout then fires later, finds listeners null and does nothing. Otherwise, after
            // 3000 ms without a reply, it fails all listeners and unbinds.
            mainHandler.postDelayed(timeout, 3000L);
        } catch (Throwable e) {
            // An unexpected exception fails every merged listener if this caller has already
            // joined the list; otherwise only this caller is told.
            reportError(listener, "unexpected error: " + e.getMessage());
        }
    }

    // ================= 完成出口（主线程保证） =================

    public final void completeSuccess(String oaid) {
        // The fields are read and nulled in one locked block, so two completions, say a reply and
        // the timeout, cannot both deliver. The later one sees null listeners and returns after a
        // cleanup that finds nothing to do.
        List<OaidListener> lsn;
        Runnable timeout;
        HeytapServiceConnection svc;
        Context ctx;
        synchronized (lock) {
            lsn = listeners;
            timeout = timeoutTask;
            svc = service;
            ctx = appContext;
            listeners = null;
            timeoutTask = null;
            service = null;
            appContext = null;
        }
        // The timeout is cancelled and the service unbound outside the lock. Because the state is
        // already cleared, a later failure from the connection finds no listeners and changes
        // nothing.
        if (timeout != null) mainHandler.removeCallbacks(timeout);
        if (svc != null && ctx != null) unbindSafely(ctx, svc);
        if (lsn == null) return;
        for (OaidListener l : lsn) {
            postSuccess(l, oaid);
        }
    }

    /**
     * Same hand-off as completeSuccess, but it delivers the reason to each listener.
     */
    public final void completeFailure(String reason) {
        List<OaidListener> lsn;
        Runnable timeout;
        HeytapServiceConnection svc;
        Context ctx;
        synchronized (lock) {
            lsn = listeners;
            timeout = timeoutTask;
            svc = service;
            ctx = appContext;
            listeners = null;
            timeoutTask = null;
            service = null;
            appContext = null;
        }
        if (timeout != null) mainHandler.removeCallbacks(timeout);
        if (svc != null && ctx != null) unbindSafely(ctx, svc);
        if (lsn == null) return;
        for (OaidListener l : lsn) {
            postFailure(l, reason);
        }
    }

    public final void reportError(OaidListener request, String reason) {
        // 若 request 已在 listeners 中，则走集中完成；否则直接回调。
        boolean inMerged;
        synchronized (lock) {
            // contains uses equals, which for a listener without its own equals means the same
            // instance.
            inMerged = (listeners != null && listeners.contains(request));
        }
        if (inMerged) {
            completeFailure(reason);
        } else {
            postFailure(request, reason);
        }
    }

    // ================= 回调封装（主线程） =================

    public final void postSuccess(final OaidListener l, final String oaid) {
        // Posting to the main handler runs callbacks outside the lock and off binder and worker
        // threads. The try around each call means a listener that throws cannot stop delivery to
        // the others.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    l.onSuccess(oaid);
                } catch (Throwable ignore) {
                }
            }
        });
    }

    public final void postFailure(final OaidListener l, final String reason) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    l.onFailure(reason == null ? "unknown" : reason);
                } catch (Throwable ignore) {
                }
            }
        });
    }

    // ================= 签名获取 =================

    @SuppressLint("PackageManagerGetSignatures")
    public final String getSignatureSha1(Context context) throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        // Returns the memoized hash when present, so only the first successful call queries the
        // package manager.
        String cached = cachedOaid;
        if (!TextUtils.isEmpty(cached)) return cached;
        String pkg = context.getPackageName();
        PackageManager pm = context.getPackageManager();

        PackageInfo pi = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
        //获取签名信息 -> 可能为 null
        Signature[] signs = pi == null ? null : pi.signatures;
        // Only the first signer is hashed. An app with no signatures throws here, and requestOaid
        // turns that into a failure.
        if (signs == null || signs.length == 0) {
            throw new IllegalStateException("app has no V1 signature");
        }

        Signature sig = signs[0];
        byte[] cert = sig.toByteArray();

        MessageDigest md = MessageDigest.getInstance("SHA1");
        byte[] digest = md.digest(cert);

        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // OR-ing with 0x100 forces a three-digit hex string, and substring(1, 3) keeps the
            // last two, giving a zero-padded byte: 0x0A becomes "10a" then "0a", and -1 becomes
            // "1ff" then "ff". A 20-byte SHA-1 thus yields 40 lowercase hex characters.
            sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1, 3));
        }
        return cachedOaid = sb.toString();
    }

    public final void unbindSafely(Context ctx, ServiceConnection conn) {
        try {
            // unbindService throws IllegalArgumentException for a connection that is not bound.
            // That and any other error are ignored, so cleanup paths can call this more than once.
            ctx.unbindService(conn);
        } catch (Throwable ignore) {
        }
    }

    // ================= Heytap 绑定逻辑 =================

    /**
     * Heytap OpenID 服务连接：通过 Binder Transact 获取 OUID
     */
    public static class HeytapServiceConnection implements ServiceConnection {

        public interface ServiceCallback {
            void onSuccess(@NonNull String oaid);

            void onFailure(@NonNull String reason);
        }

        public final Context context;
        public final String signatureSha1;
        public final ServiceCallback callback;

        public HeytapServiceConnection(Context context, String signatureSha1, ServiceCallback callback) {
            this.context = context;
            this.signatureSha1 = signatureSha1;
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // The callback here is the one built in requestOaid, so every outcome reaches
                // completeSuccess or completeFailure.
                if (service == null) {
                    callback.onFailure("onServiceConnected: binder is null");
                    return;
                }

                String req = context.getPackageName();
                String appSig = signatureSha1;
                String guids = "OUID";

                String result = null;
                String error = null;
                Parcel data = null;
                Parcel reply = null;
                try {
                    data = Parcel.obtain();
                    reply = Parcel.obtain();
                    // OpenID 服务的 AIDL 接口描述符
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(req);
                    data.writeString(appSig);
                    data.writeString(guids);
                    // Transaction code 1 with flag 0 is a blocking two-way call. readException
                    // rethrows any exception the remote side wrote, and the catch turns it into an
                    // error message.
                    boolean transacted = service.transact(1, data, reply, 0);
                    if (!transacted) {
                        error = "transact returned false";
                    } else {
                        reply.readException();
                        result = reply.readString();
                    }
                } catch (Throwable e) {
                    error = "onServiceConnected transact异常: " + e.getMessage();
                } finally {
                    // Both parcels are recycled on every path, each in its own try, so a failure
                    // on one does not skip the other.
                    try {
                        if (reply != null) reply.recycle();
                    } catch (Throwable ignore) {
                    }
                    try {
                        if (data != null) data.recycle();
                    } catch (Throwable ignore) {
                    }
                }

                // An error takes precedence; a successful call that returns null or an empty
                // string still counts as a failure.
                if (error != null) {
                    callback.onFailure(error);
                } else if (!TextUtils.isEmpty(result)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure("empty oaid returned from heytap");
                }
            } catch (Throwable e) {
                try {
                    callback.onFailure("onServiceConnected unexpected: " + e.getMessage());
                } catch (Throwable ignore) {
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                // A dropped service fails the request; if the request has already completed,
                // completeFailure finds no listeners and does nothing.
                callback.onFailure("service disconnected");
            } catch (Throwable ignore) {
            }
        }
    }
}
