// Stand-in for the android-startup library's AndroidStartup: one start-up task; create runs it,
// the two flags say on which thread it runs and whether the main thread waits for it.
package com.rousetime.android_startup;

import android.content.Context;

public abstract class AndroidStartup<T> {
    public abstract T create(Context context);

    public abstract boolean callCreateOnMainThread();

    public abstract boolean waitOnMainThread();
}
