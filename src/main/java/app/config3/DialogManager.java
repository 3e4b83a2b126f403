package app.config3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Queue of dialogs waiting for their page: a dialog added while another one shows (or while its
 * page is hidden) waits here, and checkShow shows the next one waiting for that activity once the
 * page is back in front. One dialog of the queue shows at a time.
 */
public final class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Dialog> pending = new ArrayList<>();
    private Dialog showing;
    private boolean fragmentShowing;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Queues dialog for the activity it was made for and shows it at once if nothing else is
     * showing.
     */
    public void addDialog(Dialog dialog, Context context) {
        if (dialog == null) {
            return;
        }
        synchronized (pending) {
            if (!pending.contains(dialog)) {
                pending.add(dialog);
            }
        }
        if (context instanceof Activity) {
            checkShow((Activity) context, 0L);
        }
    }

    /**
     * After delayMillis, shows the next dialog waiting for activity, unless one is showing or the
     * activity is going away.
     */
    public void checkShow(Activity activity, long delayMillis) {
        if (activity == null) {
            return;
        }
        handler.postDelayed(() -> showNext(activity), Math.max(0L, delayMillis));
    }

    private void showNext(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (fragmentShowing || (showing != null && showing.isShowing())) {
            return;
        }
        Dialog next = null;
        synchronized (pending) {
            Iterator<Dialog> it = pending.iterator();
            while (it.hasNext()) {
                Dialog dialog = it.next();
                Context owner = dialog.getContext();
                if (owner instanceof android.view.ContextThemeWrapper) {
                    owner = ((android.view.ContextThemeWrapper) owner).getBaseContext();
                }
                if (owner == activity) {
                    it.remove();
                    next = dialog;
                    break;
                }
            }
        }
        if (next != null) {
            showing = next;
            next.show();
        }
    }

    /**
     * A dialog fragment outside the queue shows (true) or closed (false); while one shows, queued
     * dialogs wait.
     */
    public void setShowing(boolean showing) {
        fragmentShowing = showing;
    }

    /**
     * Takes dialog as the one showing when nothing else shows; the caller then shows it. Answers
     * false (and leaves it unshown) while another dialog shows.
     */
    public boolean tryShow(Dialog dialog, Activity activity) {
        if (dialog == null || activity == null || activity.isFinishing()) {
            return false;
        }
        if (fragmentShowing || (showing != null && showing != dialog && showing.isShowing())) {
            return false;
        }
        showing = dialog;
        return true;
    }

    /**
     * The dialog closed: it no longer blocks the queue nor waits in it.
     */
    public void unregister(Dialog dialog) {
        synchronized (pending) {
            pending.remove(dialog);
        }
        if (showing == dialog) {
            showing = null;
        }
    }
}
