/*
 * Size codes from SIZE_SMALL (0) up to SIZE_FULL (4), retained only at source level.
 */
package ads.sdk.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告尺寸选项
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdSize {
    int SIZE_SMALL = 0;
    int SIZE_MEDIUM = 1;
    int SIZE_LARGE = 2;
    int SIZE_XLARGE = 3;
    int SIZE_FULL = 4;
}
