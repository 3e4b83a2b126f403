package com.evveza.common.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Rounds the corners of a loaded bitmap by radius pixels. With topOnly only the two top corners
 * are rounded (the bottom stays square); with centerCrop the bitmap is first cropped to the
 * target size.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.evveza.common.glide.GlideRoundTransform";

    private final int radius;
    private final boolean topOnly;
    private final boolean centerCrop;

    public GlideRoundTransform(int radius, boolean topOnly, boolean centerCrop) {
        this.radius = radius;
        this.topOnly = topOnly;
        this.centerCrop = centerCrop;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = centerCrop ? TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight) : toTransform;
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (topOnly) {
            // Paints the lower half square again, so only the top corners stay round.
            canvas.drawRect(0, height / 2f, width, height, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundTransform)) {
            return false;
        }
        GlideRoundTransform other = (GlideRoundTransform) o;
        return radius == other.radius && topOnly == other.topOnly && centerCrop == other.centerCrop;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius * 4 + (topOnly ? 2 : 0) + (centerCrop ? 1 : 0);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(6).putInt(radius).put((byte) (topOnly ? 1 : 0)).put((byte) (centerCrop ? 1 : 0)).array());
    }
}
