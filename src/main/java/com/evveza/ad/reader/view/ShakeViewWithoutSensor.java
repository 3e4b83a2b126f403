package com.evveza.ad.reader.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * "Shake the phone" hint for ads that support it, drawn as a rocking animation only: no motion
 * sensor is registered. The animation runs while the view is attached; release stops it for good.
 */
public class ShakeViewWithoutSensor extends FrameLayout {

    private ObjectAnimator animator;
    private boolean released;

    public ShakeViewWithoutSensor(@NonNull Context context) {
        this(context, null);
    }

    public ShakeViewWithoutSensor(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!released) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private void start() {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, "rotation", 0f, -15f, 15f, -15f, 0f);
            animator.setDuration(800);
            animator.setStartDelay(600);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
        }
        setRotation(0f);
    }

    public void release() {
        released = true;
        stop();
        animator = null;
    }
}
