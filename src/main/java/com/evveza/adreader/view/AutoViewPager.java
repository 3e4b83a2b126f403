package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager of the tab pages. setDefaultItem picks the page the pager starts on before its
 * adapter is (re)filled, so the first layout lands on that page without scrolling through the
 * pages before it.
 */
public class AutoViewPager extends ViewPager {

    public AutoViewPager(@NonNull Context context) {
        super(context);
    }

    public AutoViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultItem(int position) {
        if (!PagerItems.setCurrentItemField(this, position)) {
            setCurrentItem(position, false);
        }
    }

    /**
     * Writes ViewPager's current item without a scroll or a page-change callback.
     */
    static final class PagerItems {

        private PagerItems() {
        }

        static boolean setCurrentItemField(ViewPager pager, int position) {
            try {
                Field field = ViewPager.class.getDeclaredField("mCurItem");
                field.setAccessible(true);
                field.setInt(pager, Math.max(0, position));
                return true;
            } catch (NoSuchFieldException | IllegalAccessException e) {
                return false;
            }
        }
    }
}
