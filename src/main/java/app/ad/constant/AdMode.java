/*
 * Screen mode flags kept in a source-retention annotation type; the values are single bits that
 * can be OR-ed together.
 */
package app.ad.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告类型常量接口
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdMode {
    int MODE_HALF = 2;
    int MODE_FULL = 1;

    /**
     * Both bits set: 2 | 1 gives 3, so the default covers half and full.
     */
    int MODE_DEFAULT = AdMode.MODE_HALF | AdMode.MODE_FULL;
}
