/*
 * Source-only annotation holding status constants: closed 0, open 1, both 2.
 */
package app.reader.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PluginMode {
    int STATUS_CLOSED = 0;
    int STATUS_OPEN = 1;
    int STATUS_BOTH = 2;
}
