/*
 * Callback that receives one possibly null value; CallbackManager stores instances by tag.
 */
package com.evveza.ad.partner.YYTS.callback;

import androidx.annotation.Nullable;

public interface IGlobalCallback<T> {
    void executeCallback(@Nullable T t);
}
