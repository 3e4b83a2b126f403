package app.hook.window;

import android.app.Activity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

/**
 * Window callback put in front of an activity's own: each touch goes to the activity's
 * TouchHook (which records it and reports taps that nothing received), then on to the
 * original callback, which handles everything as before, and then to the TouchHook again as
 * seen by the activity.
 */
public class WindowCallbackHook implements Window.Callback {

    private final Window.Callback original;
    private final TouchHook touchHook;

    public WindowCallbackHook(Activity activity, Window.Callback original) {
        this.original = original;
        this.touchHook = new TouchHook(activity);
    }

    /**
     * Puts the hook in front of activity's window callback (once).
     */
    public static void install(Activity activity) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null || window.getCallback() instanceof WindowCallbackHook) {
            return;
        }
        window.setCallback(new WindowCallbackHook(activity, window.getCallback()));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        touchHook.recordCallbackName(original);
        touchHook.onDispatchTouchEvent(event.getActionMasked(), event.getRawX(), event.getRawY(), event.hashCode(), event);
        boolean handled = original != null && original.dispatchTouchEvent(event);
        // the activity at the tail of the chain has seen the event
        touchHook.recordActivityTouch(event.getRawX(), event.getRawY(), event);
        return handled;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return original != null && original.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return original != null && original.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return original != null && original.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return original != null && original.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return original != null && original.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return original == null ? null : original.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return original != null && original.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return original != null && original.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return original != null && original.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return original != null && original.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        if (original != null) {
            original.onWindowAttributesChanged(attrs);
        }
    }

    @Override
    public void onContentChanged() {
        if (original != null) {
            original.onContentChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (original != null) {
            original.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (original != null) {
            original.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (original != null) {
            original.onDetachedFromWindow();
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (original != null) {
            original.onPanelClosed(featureId, menu);
        }
    }

    @Override
    public boolean onSearchRequested() {
        return original != null && original.onSearchRequested();
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return original != null && original.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return original == null ? null : original.onWindowStartingActionMode(callback);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return original == null ? null : original.onWindowStartingActionMode(callback, type);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (original != null) {
            original.onActionModeStarted(mode);
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        if (original != null) {
            original.onActionModeFinished(mode);
        }
    }
}
