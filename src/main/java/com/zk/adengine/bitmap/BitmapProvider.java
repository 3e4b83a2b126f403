/*
 * Contract for reading a bitmap's width, height and pixels by URI and quality, loading it with a
 * LoadCallback, and releasing it.
 */
package com.zk.adengine.bitmap;

import android.graphics.Bitmap;

public interface BitmapProvider {
    abstract int getWidth(String URI, float quality);
    abstract int getHeight(String URI, float quality);
    abstract Bitmap getBitmap(String URI, float quality, int what);
    abstract void load(String URI, float quality, LoadCallback callback);
    abstract void release(String URI, float quality, boolean recycle);
}
