/*
 * String keys for four ad view kinds: full screen, half screen, big picture and reward browse.
 */
package app.ad.constant;

public interface AdViewType {
    String FULL_SCREEN = "fullScreen";
    String HALF_SCREEN = "halfScreen";
    String BIG_PIC = "bigPic";
    String REWARD_BROWSE = "rewardBrowse";
}
