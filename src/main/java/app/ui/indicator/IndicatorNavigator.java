/*
 * Drives every bound MagicIndicator from two sources: ViewPager callbacks and programmatic
 * selection. When the user drags, real pager scroll events are forwarded and selectItem is
 * ignored. Otherwise a selection animates a float position from the current page to the target.
 * Each frame is split into page and offset as if the pager had scrolled. The animation ends with
 * an idle state, and isDragging and currentIndex are shared between the two paths.
 */
package app.ui.indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 将页面切换事件分发给指示器，并处理切换动画
 */
public class IndicatorNavigator {
    /**
     * bind appends without checking, so an indicator bound twice gets every event twice.
     */
    private List<MagicIndicator> indicators = new ArrayList<>();
    /**
     * Page the indicators last settled on; start point of the next animation and the value repeat
     * selections are compared against.
     */
    private int currentIndex;
    private int animDuration = 260;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * Non-null only while a smooth selection is live; onAnimationEnd sets it back to null.
     */
    private ValueAnimator animator;
    private int scrollState;
    /**
     * Set when scroll events arrive during DRAGGING; cleared only by an IDLE state.
     */
    private boolean isDragging = false;

    private Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationEnd(Animator animation) {
            notifyScrollState(ViewPager.SCROLL_STATE_IDLE);
            animator = null;
        }
    };

    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated float is split into a whole page and a fraction. Example: 1.4 gives
            // page 1 with offset 0.4.
            float animationPosition = (Float) animation.getAnimatedValue();
            int page = (int) animationPosition;
            float offset = animationPosition - page;

            // Correct offset when position < 0.
            if (animationPosition < 0) {
                page -= 1;
                offset = 1 + offset;
            }
            // Pixel offset is 0 because no real pager scrolled.
            notifyScrolled(page, offset, 0);
        }
    };

    private void notifyScrollState(int state) {
        for (MagicIndicator indicator : indicators) {
            indicator.m0(state);
        }
    }

    private void notifyScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (MagicIndicator indicator : indicators) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    private void notifySelected(int position) {
        for (MagicIndicator indicator : indicators) {
            indicator.m8(position);
        }
    }

    public void bind(MagicIndicator indicator, int currentIndex) {
        indicators.add(indicator);
        // Each bind overwrites the shared index, so the last bound pager's page wins.
        this.currentIndex = currentIndex;
    }

    public void selectItem(int index) {
        selectItem(index, true);
    }

    public void selectItem(int index, boolean smooth) {
        // While the finger drives the pager, its own scroll events move the indicators and
        // programmatic requests are ignored.
        if (isDragging) {
            return;
        }
        if (currentIndex == index) {
            return;
        }
        if (smooth) {
            // SETTLING is sent only when no animation is already running, so retargeting
            // mid-animation does not repeat it.
            if (animator == null || !animator.isRunning()) {
                notifyScrollState(ViewPager.SCROLL_STATE_SETTLING);
            }
            notifySelected(index);    // can execute immediately
            float currentPosition = currentIndex;
            // Continues from where the running animation is. For example, going 0→3 and at 1.4
            // when 1 is requested, the new run goes 1.4→1. cancel() also fires onAnimationEnd,
            // which sends IDLE.
            if (animator != null) {
                currentPosition = (float) animator.getAnimatedValue();
                animator.cancel();
                animator = null;
            }
            animator = new ValueAnimator();
            animator.setFloatValues(currentPosition, index);
            animator.addUpdateListener(animatorUpdateListener);
            animator.addListener(animatorListener);
            animator.setInterpolator(interpolator);
            animator.setDuration(animDuration);
            animator.start();
        } else {
            notifySelected(index);    // can execute immediately
            // A jump that interrupts an animation first snaps the indicators back to the old page
            // before going idle on the new one.
            if (animator != null && animator.isRunning()) {
                notifyScrolled(currentIndex, 0, 0);
                animator.cancel();
            }
            notifyScrollState(ViewPager.SCROLL_STATE_IDLE);
            notifyScrolled(index, 0, 0);
        }
        // Set in both branches, so an immediate repeat of the same index returns early.
        currentIndex = index;
    }

    public void handleScrollState(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            isDragging = false;
        }
        notifyScrollState(state);
    }

    public void handleScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Zero fraction and zero pixels means the pager rests exactly on this page, so the index
        // is synced.
        if ((positionOffset == 0.0f) && (positionOffsetPixels == 0)) {
            currentIndex = position;
        }
        // Scroll events are forwarded during a drag, or while settling after one. Settling from a
        // programmatic page change is not forwarded, because handlePageSelected animates it
        // instead.
        if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            isDragging = true;
            notifyScrolled(position, positionOffset, positionOffsetPixels);
        } else if (isDragging && scrollState == ViewPager.SCROLL_STATE_SETTLING) {
            notifyScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void handlePageSelected(int position) {
        // A drag already moved the indicators, so only the selection is reported; otherwise the
        // change is animated like a programmatic one.
        if (isDragging) {
            notifySelected(position);
            currentIndex = position;
        } else {
            selectItem(position);
        }
    }

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    public void setInterpolator(Interpolator interpolator) {
        // Null restores the default accelerate-decelerate curve.
        if (interpolator == null) {
            this.interpolator = new AccelerateDecelerateInterpolator();
        } else {
            this.interpolator = interpolator;
        }
    }
}
