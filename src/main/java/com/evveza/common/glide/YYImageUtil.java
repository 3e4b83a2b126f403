package com.evveza.common.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide. Calls with a finished activity are dropped, since Glide refuses them.
 */
public final class YYImageUtil {

    private YYImageUtil() {
    }

    private static boolean usable(Context context, ImageView view) {
        if (context == null || view == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public static void loadImage(Context context, String url, ImageView view) {
        if (!usable(context, view)) {
            return;
        }
        Glide.with(context).load(url).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view, int placeholder) {
        if (!usable(context, view)) {
            return;
        }
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(view);
    }

    /** Loads with a thumbnail of the given size multiplier shown first. */
    public static void loadImage(Context context, String url, ImageView view, float thumbnail) {
        if (!usable(context, view)) {
            return;
        }
        Glide.with(context).load(url).thumbnail(thumbnail).into(view);
    }

    /** A thumbnail first, and the placeholder while loading or on failure. */
    public static void loadImage(Context context, String url, ImageView view, float thumbnail, int placeholder) {
        if (!usable(context, view)) {
            return;
        }
        Glide.with(context).load(url).thumbnail(thumbnail).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(view);
    }

    /** Center-cropped with rounded corners of radius pixels. */
    public static void loadRectImage(Context context, String url, ImageView view, int placeholder, int radius) {
        if (!usable(context, view)) {
            return;
        }
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius)))
                .placeholder(placeholder).error(placeholder);
        Glide.with(context).load(url).apply(options).into(view);
    }

    /** Loads a gif (resource id or url) as an animation. */
    public static void loadResGifImage(Context context, Object model, ImageView view, int placeholder) {
        if (!usable(context, view)) {
            return;
        }
        Glide.with(context).asGif().load(model).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(view);
    }
}
