package ad.render.api;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.evveza.common.YYLog;
import com.evveza.thirdparty.api.model.ApiAppInfo;
import com.evveza.thirdparty.api.ui.activity.ApiWebActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import ad.view.util.AdButtonText;
import ads.sdk.AdSdk;
import app.api.model.ad.ApiBaseResponse;
import app.nativead.AdAction;
import app.nativead.NativeAd2;
import app.nativead.TouchInfo;

/**
 * Base of an API ad drawn by the app's own views. It holds the ad object and the listener of the
 * ad's format, records the touches and shakes on its views (the ad reads them as TouchInfo to fill
 * its click macros) and carries out the actions a click asks for (AdAction).
 */
public abstract class AdRenderView<L extends AdListener2> extends ApiBaseResponse implements TouchInfo, AdAction {

    private static final String TAG = "AdRenderView";

    public L listener;
    /**
     * The same object as adObject, set together with it by setNativeAd.
     */
    public NativeAd2 nativeAd;

    public float downX;
    public float downY;
    public float upX;
    public float upY;
    public long downTime;
    public long upTime;
    /**
     * 0 for a touch on the ad's views, 1 for a click the app performs itself.
     */
    public int clickSource;
    /**
     * 1 for a tap, 2 for a shake, 3 for a click the app performs itself.
     */
    public int clickType = 1;

    public View container;
    public final List<View> directDownloadViews = new ArrayList<>();

    private float pressure;
    private float touchSize;
    private float touchRadius;
    private int pointerCount;
    private float accelX;
    private float accelY;
    private float accelZ;
    private boolean downOnDirectView;
    private boolean upOnDirectView;

    private boolean shakeEnabled;
    private SensorManager sensorManager;
    private SensorEventListener shakeListener;
    private long lastShakeTime;

    @Override
    public void setNativeAd(NativeAd2 ad) {
        super.setNativeAd(ad);
        nativeAd = ad;
        ad.setTouchInfo(this);
        ad.setBehaviorListener(this);
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    /**
     * Sets the listener the base class calls, also when a subclass keeps its own in setListener.
     */
    public void attachListener(L listener) {
        this.listener = listener;
    }

    public int getBehavior() {
        return nativeAd == null ? 0 : nativeAd.getBehavior();
    }

    /**
     * Lets the ad carry out the click with the recorded touch, then tells the listener.
     */
    public void performClick(Activity activity, int behavior, boolean downOnDirectView, boolean upOnDirectView) {
        if (nativeAd == null) {
            return;
        }
        nativeAd.handleClick(activity, behavior, downOnDirectView, upOnDirectView);
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void closeAd() {
        if (nativeAd != null) {
            nativeAd.onAdClose();
        }
    }

    /**
     * Takes the view the ad is drawn in. Its size and position go into the click macros; touches
     * on directViews count as touches on a direct-download area.
     */
    public void bindView(View container, List<View> directViews) {
        this.container = container;
        directDownloadViews.clear();
        if (directViews != null) {
            directDownloadViews.addAll(directViews);
        }
        if (container != null) {
            container.setOnTouchListener((v, event) -> {
                recordTouch(v, event);
                return false;
            });
        }
    }

    /**
     * Makes each view perform the ad click. kind is 1 for general views, 2 for creative views and 3
     * for direct-download views.
     */
    public void addClickViews(List<View> views, int kind) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            if (kind == 3 && !directDownloadViews.contains(view)) {
                directDownloadViews.add(view);
            }
            view.setOnTouchListener((v, event) -> {
                recordTouch(v, event);
                return false;
            });
            view.setOnClickListener(v -> onViewClicked(v));
        }
    }

    /**
     * Reports the ad as shown once its view is on screen.
     */
    public void recordImpression(View view) {
        if (nativeAd != null) {
            nativeAd.registerView(view);
        }
        if (listener != null) {
            listener.onAdExposed();
        }
    }

    public void setShakeEnabled(boolean enabled) {
        shakeEnabled = enabled;
    }

    /**
     * Listens to the accelerometer while shake is enabled. A shake stronger than (1 +
     * shakeSensitivity) times gravity clicks the ad, at most once a second. Nothing happens when
     * the ad has no shake sensitivity.
     */
    public void registerShakeSensor(Context context) {
        if (context == null || shakeListener != null || shakeSensitivity <= 0) {
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        Activity activity = findActivity(context);
        shakeListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                onAcceleration(activity, event.values[0], event.values[1], event.values[2]);
            }

            @Override
            public void onAccuracyChanged(Sensor s, int accuracy) {
            }
        };
        sensorManager.registerListener(shakeListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void unregisterSensor() {
        if (sensorManager != null && shakeListener != null) {
            sensorManager.unregisterListener(shakeListener);
        }
        shakeListener = null;
        sensorManager = null;
    }

    private void onAcceleration(Activity activity, float x, float y, float z) {
        if (!shakeEnabled || activity == null) {
            return;
        }
        double force = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        if (force < 1 + shakeSensitivity || now - lastShakeTime < 1000) {
            return;
        }
        lastShakeTime = now;
        accelX = x;
        accelY = y;
        accelZ = z;
        clickSource = 0;
        clickType = 2;
        activity.runOnUiThread(() -> performClick(activity, getBehavior(), false, false));
    }

    private void onViewClicked(View view) {
        Activity activity = findActivity(view.getContext());
        if (activity == null) {
            return;
        }
        if (listener != null) {
            listener.onAdClickStart();
        }
        clickSource = 0;
        clickType = 1;
        accelX = 0;
        accelY = 0;
        accelZ = 0;
        performClick(activity, getBehavior(), downOnDirectView, upOnDirectView);
    }

    private void recordTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            downTime = System.currentTimeMillis();
            pressure = event.getPressure();
            touchSize = event.getSize();
            touchRadius = event.getTouchMajor() / 2;
            pointerCount = event.getPointerCount();
            downOnDirectView = directDownloadViews.contains(view);
        } else if (action == MotionEvent.ACTION_UP) {
            upX = event.getX();
            upY = event.getY();
            upTime = System.currentTimeMillis();
            upOnDirectView = directDownloadViews.contains(view);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---------------------------------------------------------------- TouchInfo

    @Override
    public int getClickType() {
        return clickType;
    }

    @Override
    public long getDownTime() {
        return downTime;
    }

    @Override
    public long getUpTime() {
        return upTime;
    }

    @Override
    public int getWidth() {
        return container == null ? 0 : container.getWidth();
    }

    @Override
    public int getHeight() {
        return container == null ? 0 : container.getHeight();
    }

    @Override
    public float getDownX() {
        return downX;
    }

    @Override
    public float getDownY() {
        return downY;
    }

    @Override
    public float getUpX() {
        return upX;
    }

    @Override
    public float getUpY() {
        return upY;
    }

    @Override
    public float getPressure() {
        return pressure;
    }

    @Override
    public float getTouchSize() {
        return touchSize;
    }

    @Override
    public float getTouchRadius() {
        return touchRadius;
    }

    @Override
    public float getScale() {
        return container == null ? 1f : container.getResources().getDisplayMetrics().density;
    }

    @Override
    public float getVelocityX() {
        long duration = upTime - downTime;
        return duration > 0 ? (upX - downX) * 1000f / duration : 0;
    }

    @Override
    public float getVelocityY() {
        long duration = upTime - downTime;
        return duration > 0 ? (upY - downY) * 1000f / duration : 0;
    }

    @Override
    public int getPointerCount() {
        return pointerCount;
    }

    @Override
    public float getCenterX() {
        return getWidth() / 2f;
    }

    @Override
    public float getCenterY() {
        return getHeight() / 2f;
    }

    @Override
    public float getAccelX() {
        return accelX;
    }

    @Override
    public float getAccelY() {
        return accelY;
    }

    @Override
    public float getAccelZ() {
        return accelZ;
    }

    @Override
    public int getViewLeft() {
        if (container == null) {
            return 0;
        }
        int[] location = new int[2];
        container.getLocationOnScreen(location);
        return location[0];
    }

    @Override
    public int getViewTop() {
        if (container == null) {
            return 0;
        }
        int[] location = new int[2];
        container.getLocationOnScreen(location);
        return location[1];
    }

    // ---------------------------------------------------------------- AdAction

    @Override
    public void openExternal(Activity activity, String url, String title) {
        startView(activity, url);
    }

    /**
     * Opens the page in the app's web page, or in the browser when the SDK is set to open links
     * there.
     */
    @Override
    public void openInternal(Activity activity, String url, String title) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (AdSdk.isOpenBrowser()) {
            startView(activity, url);
            return;
        }
        Intent intent = new Intent(activity, ApiWebActivity.class);
        intent.putExtra(ApiWebActivity.EXTRA_URL, url);
        intent.putExtra(ApiWebActivity.EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    public void downloadApp(String apkUrl, String title, ApiAppInfo appInfo) {
        String name = !TextUtils.isEmpty(title) ? title : appInfo != null ? appInfo.appName : null;
        startDownload2(AdSdk.getContext(), apkUrl, name, null);
    }

    /**
     * Hands the apk to the system download manager, into the app's download folder.
     */
    @Override
    public void startDownload2(Context context, String downloadUrl, String downloadName, String md5) {
        if (context == null || TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return;
        }
        String name = TextUtils.isEmpty(downloadName) ? String.valueOf(downloadUrl.hashCode()) : downloadName;
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setTitle(name);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            String fileName = name.replace('/', '_').replace('\\', '_');
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName + ".apk");
            manager.enqueue(request);
        } catch (RuntimeException e) {
            YYLog.logE(TAG, "download failed: " + e.getMessage());
            if (listener != null) {
                listener.onAdError(-1, "download failed");
            }
            return;
        }
        if (listener != null) {
            listener.onStartDownload();
        }
    }

    @Override
    public boolean isAppInstalled(Context context, String packageName) {
        return AdButtonText.isAppInstalled(context, packageName);
    }

    @Override
    public void openApp(Activity activity, String appLink) {
        startView(activity, appLink);
    }

    /**
     * Opens a WeChat mini program through the WeChat SDK when the app carries it and a WeChat app
     * id is set.
     */
    @Override
    public void openMiniApp(Activity activity, String miniAppId, String miniAppPath) {
        String appId = AdSdk.adConfig == null ? null : AdSdk.adConfig.wechatAppId;
        if (activity == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(miniAppId)) {
            return;
        }
        try {
            Class<?> factory = Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");
            Object api = factory.getMethod("createWXAPI", Context.class, String.class).invoke(null, activity, appId);
            Class<?> reqClass = Class.forName("com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram$Req");
            Object req = reqClass.newInstance();
            Field userName = reqClass.getField("userName");
            userName.set(req, miniAppId);
            Field path = reqClass.getField("path");
            path.set(req, miniAppPath);
            Method sendReq = api.getClass().getMethod("sendReq", reqClass.getSuperclass());
            sendReq.invoke(api, req);
        } catch (Throwable e) {
            YYLog.logE(TAG, "mini program not opened: " + e);
        }
    }

    @Override
    public boolean canOpenApp(Context context, String appLink) {
        if (context == null || TextUtils.isEmpty(appLink)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLink));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    private void startView(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            YYLog.logE(TAG, "no app for " + url);
        }
    }
}
