/*
 * Base class for a view shown at the end of a chapter. Subclasses build rootView in createView,
 * fill it in bind and report their size and page type. The final show and hide methods toggle
 * rootView's visibility and then call onShown or onHidden, and both do nothing until rootView is
 * set. The builder and the recommend manager are injected through setters. The lifecycle hooks
 * default to no-ops. The shown and released flags are only stored here, for callers to read.
 */
package app.read.chapterend.banner;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evveza.adreader.ui.read.readPage.recommend.RecommendProcessManager;

import java.lang.ref.WeakReference;

import ad.reward.loader.RewardAdLoader;
import app.reader.banner.ChapterEndAdManager;
import app.reader.chapterend.ChapterEndBuilder;
import ma.my.m9.chapterlist.ToastHelper;

public abstract class ChapterEndView {

    public View rootView;

    public ChapterEndBuilder builder;
    public RewardAdLoader adView;
    public RecommendProcessManager recommendProcess;
    private boolean shown;
    private boolean released = false;

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    public void setBuilder(ChapterEndBuilder builder) {
        this.builder = builder;
    }

    public abstract boolean bind(ChapterEndRef ref);

    /**
     * Only sets visibility and fires onShown; the shown flag is left alone and changes only
     * through setShown.
     */
    public final void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
            onShown();
        }
    }

    public void showMessage(String msg) {
        if (rootView != null && !TextUtils.isEmpty(msg)) {
            // The toast is posted to rootView's message queue, so it runs on the thread that owns
            // the view. Empty or null messages are dropped.
            rootView.post(() -> showToast(msg));
        }
    }

    private void showToast(String msg) {
        ToastHelper.show(rootView.getContext(), msg, Toast.LENGTH_SHORT);
    }

    public abstract void onShown();
    public abstract void onHidden();


    public abstract void onLayoutChanged(int l, int t, int r, boolean localVisibleRectAvailable);

    public void onAttach() { }
    public void onResume() { }
    public void onStart() { }

    /**
     * This is the only writer of shown, so it stays independent of show and hide.
     */
    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setRecommendProcess(RecommendProcessManager recommendProcess) {
        this.recommendProcess = recommendProcess;
    }

    public void onPointerEvent(int action) { }

    public abstract int getPageType();
    public abstract void reset();

    public void onRefresh() {
    }

    public final void hide() {
        String message = "hide rootView: " + rootView + " process: " + this;
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
            onHidden();
        }
    }

    public void onStop() {

    }
    public void onPause() {
    }
    public void onDetach() {
    }

    public void onDestroy() { }

    public abstract int getWidth();

    public abstract int getHeight();

    public boolean isShown() {
        return shown;
    }

    /**
     * Holds the manager weakly, so this holder does not keep it alive; ref.get() can return null
     * once it is collected.
     */
    public static final class ChapterEndRef {

        public final WeakReference<ChapterEndAdManager> ref;

        public ChapterEndRef(ChapterEndAdManager chapterEndAdManager) {
            ref = new WeakReference<>(chapterEndAdManager);
        }

    }

    public boolean isReleased() {
        return released;
    }

    /**
     * Only marks the flag; subclasses or callers must check isReleased themselves.
     */
    public void release() {
        released = true;
    }
}
