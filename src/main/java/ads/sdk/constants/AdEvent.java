/*
 * Ad event codes run from load (1) to complete (8); numbering starts at 1, so 0 matches no event.
 */
package ads.sdk.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description: 广告事件
 **/
@Retention(RetentionPolicy.SOURCE)
public @interface AdEvent {
    int EVENT_LOAD = 1;
    int EVENT_SHOW = 2;
    int EVENT_CLICK = 3;
    int EVENT_CLOSE = 4;
    int EVENT_REWARD = 5;
    int EVENT_SKIP = 6;
    int EVENT_ERROR = 7;
    int EVENT_COMPLETE = 8;
}
