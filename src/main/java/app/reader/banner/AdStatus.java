/*
 * Integer constants for an ad's lifecycle stages, from idle through loading and loaded to shown.
 */
package app.reader.banner;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdStatus {
    int STATUS_IDLE = 0;
    int STATUS_LOADING = 1;
    int STATUS_LOADED = 2;
    int STATUS_SHOWN = 3;
}
