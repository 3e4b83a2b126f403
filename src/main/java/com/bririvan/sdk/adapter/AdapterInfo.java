/*
 * Holds the string keys that the adapters look up in the extras maps from the mediation layer,
 * plus the network name that getNetworkName returns.
 */
package com.bririvan.sdk.adapter;

public class AdapterInfo {
    public static final String DOWNLOAD_PACKAGE_NAME = "download_package_name";
    public static final String DOMOB = "Domob";
    /**
     * CmcFeedAd reads this key from serverExtra as a String and passes it to Boolean.valueOf, so
     * only "true" in any case selects template rendering.
     */
    public static final String FEED_TYPE = "dm_is_template_ad";
    public static final String SPLASH_HEIGHT = "dm_splash_height";
    public static final String SPLASH_WIDTH = "dm_splash_width";
    public static final String FEED_HEIGHT = "dm_feed_video_height";
    public static final String FEED_WIDTH = "dm_feed_video_width";
    public static final String AD_LOGO_URL = "ad_logo_url";
    public static final String CLOSE_VIEW_REMOVE = "dm_close_view_remove";
    public static final String CLOSE_VIDEO_SOUND = "dm_close_video_sound";
    public static final String CLOSE_DISLIKE_DIALOG = "dm_close_dislike_dialog";
    public static final String CODE_ID = "dm_code_id";


    /**
     * DMSdkManager.initSdk reads the keys from here through SET_OPERATOR. The CAN_ and USE_ flags
     * take a Boolean or a "true"/"false" string, SET_OPERATOR takes a Number or a numeric string,
     * SET_APP_LIST takes a List or JSONArray, and the two id keys are cast to String.
     */
    public static final String USE_PERSONAL_RECOMMEND = "dm_is_use_personal_recommend";
    public static final String CAN_GET_APP_LIST = "dm_is_can_get_app_list";
    public static final String CAN_GET_OPERATOR = "dm_is_can_get_operator";
    public static final String CAN_USE_MOTION = "dm_is_can_get_motion";
    public static final String CAN_GET_ANDROID_ID = "dm_is_can_get_android_id";
    public static final String CAN_GET_OAID = "dm_is_can_get_oaid";
    public static final String SET_OAID = "dm_set_oaid";
    public static final String SET_ANDROID_ID = "dm_set_android_id";
    public static final String SET_APP_LIST = "dm_set_app_list";
    public static final String SET_OPERATOR = "dm_set_operator";

    public static final String USER_ID = "dm_third_user_id";
    /**
     * Read from localExtra, not serverExtra.
     */
    public static final String REQUEST_ID = "dm_request_id";
    public static final String EXTRA_DATA = "dm_extra_data";
    public static final String REWARD_TIME = "dm_reward_time";
    public static final String INTERACTION_AD_CLICK_CLOSE_DIALOG = "dm_interaction_ad_click_close_dialog";
}
