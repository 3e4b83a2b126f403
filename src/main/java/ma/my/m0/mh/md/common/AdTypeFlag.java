/*
 * Source-retained annotation holding three int type constants; the annotation is discarded at
 * compile time.
 */
package ma.my.m0.mh.md.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdTypeFlag {
    int TYPE_ONE = 1;
    int TYPE_TWO = 2;
    int TYPE_THREE = 3;
}
