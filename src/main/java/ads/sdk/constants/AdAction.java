/*
 * Action codes 0–3; with SOURCE retention the annotation is dropped at compile time, leaving only
 * the ints.
 */
package ads.sdk.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告行为
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdAction {
    int ACTION_CLICK = 0;
    int ACTION_SHOW = 1;
    int ACTION_CLOSE = 2;
    int ACTION_SKIP = 3;
}
