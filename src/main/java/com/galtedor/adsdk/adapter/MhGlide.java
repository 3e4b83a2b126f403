/*
 * Loads a remote image into an ImageView through a chained builder that ends in ImageLoadTask.
 * with() returns a RequestManager, load() returns a RequestBuilder, and the builder's option
 * methods store an effect, a listener and a placeholder that into() reads later. into() moves the
 * work onto the main thread. startLoad then checks the view, sets the placeholder and passes the
 * url and effect to ImageLoadTask. Each public step catches and logs its own exceptions, and
 * failures that happen before the task starts reach the listener through notifyFail.
 */
package com.galtedor.adsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.galtedor.adsdk.ImageLoadTask;
import com.galtedor.adsdk.GaltedorSDK;
import com.galtedor.adsdk.SdkLog;
import com.galtedor.adsdk.comm.imageload.BitmapEffect;
import com.galtedor.adsdk.comm.imageload.ImageLoadListener;

import java.lang.ref.WeakReference;

public final class MhGlide {

    private static final String TAG = GaltedorSDK.TAG + "MhGlide";

    /**
     * One main-thread handler shared by every builder; into() posts startLoad here when it is
     * called off the main thread, because the view may only be touched on that thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private MhGlide() {
    }

    /**
     * If construction throws, this falls back to a RequestManager built with null; the constructor
     * ignores its argument, so both paths give an equivalent manager.
     */
    public static RequestManager with(Activity activity) {
        try {
            return new RequestManager(activity);
        } catch (Exception e) {
            SdkLog.error(TAG, "with(Activity) Exception", e);
        }
        return new RequestManager(null);
    }

    public static RequestManager with(Context context) {
        try {
            return new RequestManager(context);
        } catch (Exception e) {
            SdkLog.error(TAG, "with(Context) Exception", e);
        }
        return new RequestManager(null);
    }

    /**
     * Holds no state, because the context passed in is not kept, so what load() returns does not
     * depend on which with() overload was used.
     */
    public static final class RequestManager {

        public RequestManager(Context context) {
        }

        /**
         * A null or empty url is accepted here; startLoad reports it as a failure only after the
         * placeholder has been set.
         */
        public RequestBuilder load(String url) {
            try {
                return new RequestBuilder(url);
            } catch (Exception e) {
                SdkLog.error(TAG, "load Exception", e);
                return new RequestBuilder(null);
            }
        }
    }

    /**
     * A single-use request whose option setters return this for chaining. startLoad reads the
     * fields when it runs, which is later than into() when the load is posted, so options must be
     * set before into().
     */
    public static final class RequestBuilder {

        private final String url;
        /**
         * Null means the image loads without an effect; circleCrop, round and transform each
         * overwrite this field, so the last call wins, e.g. circleCrop().round() loads with Round.
         */
        private BitmapEffect effect;
        private ImageLoadListener listener;
        private int placeholderResId;
        /**
         * Records whether placeholder() was called, so the default placeholderResId of 0 is never
         * applied as a resource.
         */
        private boolean hasPlaceholder;

        public RequestBuilder(String url) {
            this.url = url;
        }

        public RequestBuilder circleCrop() {
            try {
                this.effect = BitmapEffect.Circle;
            } catch (Exception e) {
                SdkLog.error(TAG, "circleCrop Exception", e);
            }
            return this;
        }

        /**
         * A null view returns at once without calling the listener. The posted runnable holds the
         * view only through a weak reference, so a view collected before the post runs is reported
         * as a failure.
         */
        public void into(ImageView imageView) {
            if (imageView == null) {
                return;
            }
            try {
                final WeakReference<ImageView> ivRef = new WeakReference<>(imageView);
                // On the main thread the load starts synchronously; otherwise it is queued and
                // into() returns before anything has loaded.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    startLoad(ivRef);
                    return;
                }
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            startLoad(ivRef);
                        } catch (Exception e) {
                            SdkLog.error(TAG, "into post Exception", e);
                            notifyFail();
                        }
                    }
                });
            } catch (Exception e) {
                SdkLog.error(TAG, "into Exception", e);
                notifyFail();
            }
        }

        public RequestBuilder listener(ImageLoadListener listener) {
            try {
                this.listener = listener;
            } catch (Exception e) {
                SdkLog.error(TAG, "listener Exception", e);
            }
            return this;
        }

        public RequestBuilder placeholder(int resId) {
            try {
                this.placeholderResId = resId;
                this.hasPlaceholder = true;
            } catch (Exception e) {
                SdkLog.error(TAG, "placeholder Exception", e);
            }
            return this;
        }

        public RequestBuilder round() {
            try {
                this.effect = BitmapEffect.Round;
            } catch (Exception e) {
                SdkLog.error(TAG, "round Exception", e);
            }
            return this;
        }

        /**
         * Accepts null, which clears any effect set earlier and makes startLoad fall back to the
         * plain load(url).
         */
        public RequestBuilder transform(BitmapEffect effect) {
            try {
                this.effect = effect;
            } catch (Exception e) {
                SdkLog.error(TAG, "transform Exception", e);
            }
            return this;
        }

        /**
         * The order matters: the view and its Activity are checked before the placeholder so a
         * dead screen gets no update, and the placeholder is set before the url check so an empty
         * url still shows it.
         */
        private void startLoad(WeakReference<ImageView> ivRef) {
            try {
                ImageView imageView = ivRef == null ? null : ivRef.get();
                if (imageView == null) {
                    notifyFail();
                    return;
                }
                if (!isImageViewAlive(imageView)) {
                    SdkLog.warn(TAG, "into ImageView context not alive");
                    notifyFail();
                    return;
                }
                if (hasPlaceholder) {
                    try {
                        imageView.setImageResource(placeholderResId);
                    } catch (Exception e) {
                        SdkLog.error(TAG, "set placeholder Exception", e);
                    }
                }
                if (TextUtils.isEmpty(url)) {
                    notifyFail();
                    return;
                }
                // The caller's listener is wrapped so that exceptions thrown from its callbacks
                // during the task are logged instead of propagating into ImageLoadTask.
                ImageLoadListener wrapped = wrapListener(listener);
                ImageLoadTask task = wrapped != null
                        ? new ImageLoadTask(imageView, wrapped)
                        : new ImageLoadTask(imageView);
                if (effect != null) {
                    task.load(url, effect);
                } else {
                    task.load(url);
                }
            } catch (Exception e) {
                SdkLog.error(TAG, "startLoad Exception", e);
                notifyFail();
            }
        }

        private ImageLoadListener wrapListener(final ImageLoadListener origin) {
            if (origin == null) {
                return null;
            }
            return new ImageLoadListener() {
                @Override
                public void onLoadFinish(Bitmap bitmap) {
                    try {
                        origin.onLoadFinish(bitmap);
                    } catch (Exception e) {
                        SdkLog.error(TAG, "listener onLoadFinish Exception", e);
                    }
                }

                @Override
                public void onLoadFail() {
                    try {
                        origin.onLoadFail();
                    } catch (Exception e) {
                        SdkLog.error(TAG, "listener onLoadFail Exception", e);
                    }
                }
            };
        }

        /**
         * Calls the unwrapped listener, so it needs its own catch; with no listener set, failures
         * are only logged.
         */
        private void notifyFail() {
            if (listener == null) {
                return;
            }
            try {
                listener.onLoadFail();
            } catch (Exception e) {
                SdkLog.error(TAG, "notifyFail Exception", e);
            }
        }

        /**
         * Only Activity contexts are checked, and any other context, such as an application
         * context, counts as alive. isDestroyed exists from API 17, so on older devices
         * isFinishing is the only check. An exception counts as not alive.
         */
        private static boolean isImageViewAlive(ImageView view) {
            try {
                Context context = view.getContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing()) {
                        return false;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (activity.isDestroyed()) {
                            return false;
                        }
                    }
                }
                return true;
            } catch (Exception e) {
                SdkLog.error(TAG, "isImageViewAlive Exception", e);
                return false;
            }
        }
    }
}
