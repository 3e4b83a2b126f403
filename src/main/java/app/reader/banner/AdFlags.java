/*
 * Bit-flag constants for ad kinds, each a distinct power of two, with zero meaning none.
 */
package app.reader.banner;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdFlags {
    int FLAG_NONE = 0;
    int FLAG_BANNER = 2;
    int FLAG_TEXT = 4;
    int FLAG_IMAGE = 8;
}
