package ads.sdk.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告样式 类型
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdFormat {
    /**
     * SOURCE retention, so it serves only compile-time checks. 0 means none; real formats run 10
     * to 16.
     */
    int TYPE_NONE = 0;
    int TYPE_SPLASH = 10;       // 开屏
    int TYPE_BANNER = 11;       // 横幅
    int TYPE_INTERSTITIAL = 12; // 插屏
    int TYPE_REWARD_VIDEO = 13; // 激励视频
    int TYPE_FEED = 14;         // Feed
    int TYPE_DRAW = 15;         // Draw
    int TYPE_NATIVE = 16;       // 原生模板
}
