// Stand-in for the Galtedor ad SDK's ImageLoadTask.
package com.galtedor.adsdk;

import android.widget.ImageView;
import com.galtedor.adsdk.comm.imageload.BitmapEffect;
import com.galtedor.adsdk.comm.imageload.ImageLoadListener;

public class ImageLoadTask {
    public ImageLoadTask(ImageView imageView, ImageLoadListener imageLoadListener) {}

    public ImageLoadTask(ImageView imageView) {}

    public void load(String text, BitmapEffect bitmapEffect) {}

    public void load(String text) {}
}
