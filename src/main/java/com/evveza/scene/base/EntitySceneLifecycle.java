/*
 * Connects an activity's androidx Lifecycle to overridable scene hooks. bindActivity registers the
 * object as an observer, each lifecycle event calls the matching onScene method, and the destroy
 * event unbinds it. The lifecycle field keeps binding to one activity at a time and lets unbind
 * detach.
 */
package com.evveza.scene.base;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class EntitySceneLifecycle implements LifecycleEventObserver {
    public Lifecycle lifecycle;

    public EntitySceneLifecycle() {

    }

    public void bindActivity(Activity activity) {
        // An activity that is not a ComponentActivity leaves the call with no effect, and a second
        // bind while already bound is ignored.
        if (activity instanceof ComponentActivity) {
            if (lifecycle == null) {
                lifecycle = ((ComponentActivity) activity).getLifecycle();
                // When the lifecycle has already started, adding the observer replays the missed
                // events, so onSceneCreate and the later hooks still fire.
                lifecycle.addObserver(this);
            }
        }
    }

    public void unbind() {
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
        lifecycle = null;
    }

    public void onAttachFragment(Fragment fragment) {

    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                onSceneCreate();
                break;
            case ON_START:
                onSceneStart();
                break;
            case ON_RESUME:
                onSceneResume();
                break;
            case ON_PAUSE:
                onScenePause();
                break;
            case ON_STOP:
                onSceneStop();
                break;
            case ON_DESTROY:
                // Destroy detaches instead of calling a hook, so a later bindActivity can attach
                // to a new activity.
                unbind();
                break;
        }
    }

    public void onSceneCreate() {

    }

    public void onSceneStart() {

    }

    public void onSceneResume() {

    }

    public void onScenePause() {

    }

    public void onSceneStop() {

    }
}
