// Stand-in for the Galtedor ad SDK's ImageLoadTask: loads the picture at the URL into the view
// through Glide (the app's image loader) and tells the listener on the main looper; the effect is
// not applied.
package com.galtedor.adsdk;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galtedor.adsdk.comm.imageload.BitmapEffect;
import com.galtedor.adsdk.comm.imageload.ImageLoadListener;

public class ImageLoadTask {
    private final ImageView imageView;
    private final ImageLoadListener listener;

    public ImageLoadTask(ImageView imageView, ImageLoadListener imageLoadListener) {
        this.imageView = imageView;
        this.listener = imageLoadListener;
    }

    public ImageLoadTask(ImageView imageView) {
        this(imageView, null);
    }

    public void load(String text, BitmapEffect bitmapEffect) {
        load(text);
    }

    public void load(String text) {
        if (imageView == null) {
            if (listener != null) {
                listener.onLoadFail();
            }
            return;
        }
        Glide.with(imageView).asBitmap().load(text).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
                if (listener != null) {
                    listener.onLoadFinish(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    listener.onLoadFail();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
