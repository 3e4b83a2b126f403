/*
 * Single-method callback that receives a result object, which may be null.
 */
package ma.my.m9.mr.callback;

import androidx.annotation.Nullable;

public interface ResultCallback {
    void onResult(@Nullable Object data);
}
