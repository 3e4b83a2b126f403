/*
 * Flag codes 1 to 7, declared out of numeric order. They are plain values, not bit masks, since 3
 * equals 1|2.
 */
package ads.sdk.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告标志
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdFlag {
    int FLAG_SKIP_ALLOWED = 5;
    int FLAG_TRANSPARENT = 6;
    int FLAG_HIDE_CLOSE = 7;
    int FLAG_AUTO_PLAY = 1;         // 1 自动播放
    int FLAG_MUTE = 2;              // 2 静音
    int FLAG_LOOP = 3;              // 3 循环播放
    int FLAG_FULLSCREEN = 4;        // 4 全屏
}
