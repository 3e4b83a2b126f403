package com.evveza.common.ui.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;

/**
 * Fragment tied to a presenter of the class named by its type argument. The content view comes
 * from onCreateContentView, initView finds its views, and then the presenter loads its data.
 * onShow reports each time the page becomes visible to the user or stops being so (resume and
 * pause, hide and show, and the pager's visible hint).
 */
public abstract class YLBaseFragment<P extends YLPresenter> extends Fragment implements YLBaseUI {
    public P presenter;
    private boolean showing = false;

    public abstract View onCreateContentView(LayoutInflater inflater);

    public abstract void initView(View contentView);

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Subclasses extend this class directly with a concrete presenter class that has a
            // public no-argument constructor.
            ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
            presenter = (P) ((Class) pt.getActualTypeArguments()[0]).newInstance();
            presenter.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateContentView(inflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        if (presenter != null) {
            presenter.initData();
        }
    }

    @Override
    public boolean isShow() {
        return showing;
    }

    public void onShow(boolean isShow) {
        showing = isShow;
    }

    private void updateShow() {
        boolean show = isResumed() && !isHidden() && getUserVisibleHint();
        if (show != showing) {
            onShow(show);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
        updateShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
        if (showing) {
            onShow(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateShow();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateShow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * The back key while the fragment shows: true when the fragment handled it.
     */
    public boolean onBackPressed() {
        return false;
    }
}
