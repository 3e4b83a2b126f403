/*
 * Source-retained annotation whose body only declares three ascending float constants.
 */
package app.reader.page;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AnimScales {
    float RATIO_LOW = 0.8f;
    float RATIO_MID = 1.2f;
    float RATIO_HIGH = 1.4f;
}
