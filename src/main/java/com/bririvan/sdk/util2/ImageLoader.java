package com.bririvan.sdk.util2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Image loading of the SDK pages (through Glide).
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /** Load result; the two spellings forward to each other's default. */
    public abstract static class ImageLoadListener2 {
        public boolean onSuccess() {
            return onLoadSuccess();
        }

        public boolean onFailure(String error) {
            return onLoadFailed(error);
        }

        public boolean onLoadSuccess() {
            return false;
        }

        public boolean onLoadFailed(String errorMessage) {
            return false;
        }
    }

    /** Preloads an image into the cache. */
    public static void loadImage(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context.getApplicationContext()).load(url).preload();
    }

    public static void loadImage(Context context, String url, ImageView view, ImageLoadListener2 listener) {
        if (context == null || view == null || TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailure("图片地址为空");
            }
            return;
        }
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                return listener != null && listener.onFailure(String.valueOf(e));
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                return listener != null && listener.onSuccess();
            }
        }).into(view);
    }

    public static void loadIcon(Context context, String url, ImageView view, ImageLoadListener2 listener) {
        loadImage(context, url, view, listener);
    }

    /** Icon of the interaction kind (shake, swipe, click) beside the action text. */
    public static void loadInteractionIcon(Context context, ImageView view, int interactionType) {
        if (view != null) {
            view.setVisibility(interactionType == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public static void loadInto(Context context, ImageView view, int width, int height, File file) {
        if (context == null || view == null || file == null) {
            return;
        }
        Glide.with(context).load(file).override(width, height).into(view);
    }

    public static void cancelLoad(Activity activity) {
        // Glide ties requests to the activity lifecycle, so they end with it.
    }
}
