package app.reader.module.util.image;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import ma.my.m9.mr.image.GlideImageLoader;

/**
 * Image loads of the store's feed cards, done by the app's Glide loader.
 */
public final class ImageLoadHelper {

    private ImageLoadHelper() {
    }

    public static void loadRoundedCover(ImageView view, String url, int radius) {
        GlideImageLoader.loadRoundedCover(view, url, radius);
    }

    public static void loadWithPlaceholder(ImageView view, String url, @DrawableRes int placeholder) {
        GlideImageLoader.loadWithPlaceholder(view, url, placeholder);
    }
}
