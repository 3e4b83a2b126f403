package app.reader.core.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures into image views (through Glide, so animated ones play).
 */
public class ImageLoader {

    public static void loadResource(Context context, int resId, ImageView view) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context).load(resId).into(view);
    }
}
