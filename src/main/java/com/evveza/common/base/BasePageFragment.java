package com.evveza.common.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's page fragments. It keeps whether the fragment is attached and whether it is
 * paused, and calls onLazyLoad each time the page comes into the user's view: resumed, not
 * hidden, and (inside a pager) the pager's current page.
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

    private boolean inView = false;

    /**
     * The page came into the user's view.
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
        dispatchInView();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        inView = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            inView = false;
        } else {
            dispatchInView();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            inView = false;
        } else {
            dispatchInView();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }

    @SuppressWarnings("deprecation")
    private void dispatchInView() {
        if (!inView && isResumed() && !isHidden() && getUserVisibleHint()) {
            inView = true;
            onLazyLoad();
        }
    }
}
