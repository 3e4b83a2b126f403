package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The moving bars of the listen page while a chapter is read aloud; still while paused.
 */
public class WaveLineView extends View {

    private static final int BARS = 5;
    private static final long FRAME_MS = 120;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private int frame;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            frame++;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#EB5050"));
    }

    public void startAnim() {
        if (running) {
            return;
        }
        running = true;
        removeCallbacks(tick);
        post(tick);
    }

    public void stopAnim() {
        running = false;
        removeCallbacks(tick);
        invalidate();
    }

    public boolean isAnimating() {
        return running;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(tick);
            post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float barWidth = w / (BARS * 2f);
        for (int i = 0; i < BARS; i++) {
            float level = running ? 0.3f + 0.7f * Math.abs((float) Math.sin((frame + i * 2) * 0.6)) : 0.3f;
            float barHeight = h * level;
            float left = barWidth * (2 * i + 0.5f);
            canvas.drawRect(left, (h - barHeight) / 2f, left + barWidth, (h + barHeight) / 2f, paint);
        }
    }
}
