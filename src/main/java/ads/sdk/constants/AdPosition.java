/*
 * Position codes 0–4 for top, bottom, left, right and center, kept only in source.
 */
package ads.sdk.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告位置枚举
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdPosition {
    int POSITION_TOP = 0;
    int POSITION_BOTTOM = 1;
    int POSITION_LEFT = 2;
    int POSITION_RIGHT = 3;
    int POSITION_CENTER = 4;
}
