/*
 * Source-only annotation holding the two view mode constants, 1 and 2.
 */
package app.ad.view.touch;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ViewMode {
    int MODE_FIRST = 1;
    int MODE_SECOND = 2;
}
