package com.zk.adengine.lk_interfaces;

import android.graphics.Bitmap;

/**
 * Exposes a Bitmap together with its width and height.
 */
public interface ImageSource {
    public int getWidth();
    public int getHeight();
    public Bitmap getBitmap();
}
