/*
 * Event codes held as constants in an annotation type with SOURCE retention, so uses of the
 * annotation are dropped at compile time. EVENT_NONE is 0 and the rest run 10–16.
 */
package app.ad.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdEvent {
    int EVENT_NONE = 0;
    int EVENT_SHOW = 10;
    int EVENT_CLICK = 11;
    int EVENT_CLOSE = 12;
    int EVENT_REWARD = 13;
    int EVENT_SKIP = 14;
    int EVENT_ERROR = 15;
    int EVENT_TIMEOUT = 16;
}
