/*
 * Ad placement codes 1–5 (top, middle, bottom, left, right), held in an annotation type with
 * SOURCE retention so that uses of it are discarded after compilation.
 */
package app.ad.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdPosition {
    // 广告出现的位置，顶部
    int POSITION_TOP = 1;
    // 广告出现的位置，居中
    int POSITION_MIDDLE = 2;
    // 广告出现的位置，底部
    int POSITION_BOTTOM = 3;
    // 广告出现的位置，左侧
    int POSITION_LEFT = 4;
    // 广告出现的位置，右侧
    int POSITION_RIGHT = 5;
}
