/*
 * Animated loading indicator that draws twelve capsule-shaped spokes around the center with rising
 * alpha, turning in 30-degree steps. The ValueAnimator feeds onAnimationUpdate, which snaps the
 * angle to a multiple of 30 and calls invalidateSelf so that draw runs again. start registers that
 * listener and stop removes it.
 */
package app.ui.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

/** @noinspection ALL */
public class SpinnerDrawable extends BaseSpinnerDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    public ValueAnimator animator;

    public int lastWidth = 0;
    public int lastHeight = 0;
    public int rotation = 0;
    public Path spokePath = new Path();

    public SpinnerDrawable() {
        super();

        // A linear sweep from 30 to 3600 over 10 s repeats forever; after snapping, the spinner
        // moves one 30-degree step about every 84 ms.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        // For width 220, spoke is 10, giving a capsule from x 160 to 220 with height 20. The path
        // is rebuilt only when the size changes.
        float spoke = Math.max(1f, (float) width / 22);

        if (lastWidth != width || lastHeight != height) {
            spokePath.reset();
            spokePath.addCircle(width - spoke, (float) height / 2, spoke, Path.Direction.CW);
            spokePath.addRect(width - spoke * 5, (float) height / 2 - spoke, width - spoke, (float) height / 2 + spoke, Path.Direction.CW);
            spokePath.addCircle(width - spoke * 5, (float) height / 2, spoke, Path.Direction.CW);

            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();
        canvas.rotate(rotation, (float) width / 2, (float) height / 2);
        for (int i = 0; i < 12; i++) {
            // Alpha climbs from 85 for the first spoke to 255, reached at i = 10 and capped for i
            // = 11.
            paint.setAlpha(Math.min(255, (i + 5) * 17));
            canvas.rotate(30, (float) width / 2, (float) height / 2);
            canvas.drawPath(spokePath, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        rotation = (int) animation.getAnimatedValue();
        // Integer division snaps the value down to a multiple of 30, so 95 becomes 90.
        rotation /= 30;
        rotation *= 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        // The running check keeps repeated start calls from adding the listener twice.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
