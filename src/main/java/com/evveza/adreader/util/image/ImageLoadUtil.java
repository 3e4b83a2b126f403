package com.evveza.adreader.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoadUtil {

    /** Shows the drawable (a picture or an animated gif) resId in view. */
    public static void loadImage(Context context, int resId, ImageView view) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context).load(resId).into(view);
    }
}
