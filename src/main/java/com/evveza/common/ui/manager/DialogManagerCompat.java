package com.evveza.common.ui.manager;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Per-activity queue of dialogs: one dialog shows at a time, and the next job's dialog is shown
 * when the current one is gone. A job whose dialog cannot be made or shown is skipped.
 */
public class DialogManagerCompat {
    private static final Map<Activity, DialogManagerCompat> MANAGERS = new WeakHashMap<>();

    private final FragmentActivity activity;
    private final LinkedList<DialogJob> jobs = new LinkedList<>();
    private DialogFragment current;

    private DialogManagerCompat(FragmentActivity activity) {
        this.activity = activity;
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f == current) {
                    current = null;
                    showNext();
                }
            }
        }, false);
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    synchronized (DialogManagerCompat.class) {
                        MANAGERS.remove(activity);
                    }
                }
            }
        });
    }

    public static synchronized DialogManagerCompat getDialogManagerCompat(Activity activity) {
        DialogManagerCompat manager = MANAGERS.get(activity);
        if (manager == null) {
            manager = new DialogManagerCompat((FragmentActivity) activity);
            MANAGERS.put(activity, manager);
        }
        return manager;
    }

    public void offer(DialogJob job) {
        jobs.add(job);
        if (current == null) {
            showNext();
        }
    }

    private void showNext() {
        while (current == null && !jobs.isEmpty()) {
            DialogJob job = jobs.poll();
            if (activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
                jobs.clear();
                return;
            }
            try {
                DialogFragment dialog = job.dialogClass.newInstance();
                dialog.show(activity.getSupportFragmentManager(), job.dialogClass.getName());
                current = dialog;
                if (job.onSuccessListener != null) {
                    job.onSuccessListener.onSuccess(dialog);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
