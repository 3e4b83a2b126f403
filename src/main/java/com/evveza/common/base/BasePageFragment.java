package com.evveza.common.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's page fragments. It keeps whether the fragment is attached and whether it is
 * paused, and calls onLazyLoad once, the first time the page is resumed while not hidden (a page
 * added hidden loads when it is first shown).
 */
public abstract class BasePageFragment extends Fragment {

    /**
     * True between onAttach and onDetach. Callbacks that arrive later must not touch views.
     */
    public boolean isAttached = false;

    /**
     * True between onPause and the next onResume.
     */
    public boolean isPause = false;

    private boolean lazyLoaded = false;

    /**
     * Runs once, when the page is first visible.
     */
    public abstract void onLazyLoad();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        isAttached = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        checkLazyLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            checkLazyLoad();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }

    private void checkLazyLoad() {
        if (!lazyLoaded && !isHidden()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }
}
