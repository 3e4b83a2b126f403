/*
 * Gson model of an ad response: errorCode, msg, requestId and a list of ads, each with media
 * fields and nested tracking groups. Fields typed Object take whatever JSON shape arrives, so
 * callers must check the type before casting.
 */
package com.evveza.ad.bean.tripartite.base;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestToken {
	@SerializedName("error_code") public Integer errorCode;
	/**
	 * Object-typed: depending on the JSON, Gson yields a String, Double, Boolean, List or Map, or
	 * null.
	 */
	@SerializedName("msg") public Object msg;
	/**
	 * Stays null when "ads" is absent; an empty array gives an empty list.
	 */
	@SerializedName("ads") public List<AdsDTO> ads;
	@SerializedName("request_id") public String requestId;

	public static class AdsDTO {
		/**
		 * Boxed Integers like this stay null when absent, so unbox them only after a check.
		 */
		@SerializedName("video_duration") public Integer videoDuration;
		@SerializedName("vast") public Object vast;
		@SerializedName("ad_tracking") public AdTrackingDTO adTracking;
		@SerializedName("brand_name") public Object brandName;
		@SerializedName("fallback_url") public Object fallbackUrl;
		@SerializedName("ad_title") public Object adTitle;
		/**
		 * Among the ad's text and link fields only these six are typed; ad_title, description,
		 * brand_name and the rest are Object.
		 */
		@SerializedName("image_src") public List<String> imageSrc;
		@SerializedName("fallback_type") public Object fallbackType;
		@SerializedName("description") public Object description;
		@SerializedName("card") public Object card;
		@SerializedName("prefetch") public Object prefetch;
		@SerializedName("ext") public Object ext;
		@SerializedName("link_url") public String linkUrl;
		@SerializedName("material_height") public Integer materialHeight;
		@SerializedName("interaction_type") public Integer interactionType;
		@SerializedName("expiration_time") public Integer expirationTime;
		@SerializedName("html_snippet") public Object htmlSnippet;
		@SerializedName("app_size") public Object appSize;
		@SerializedName("video_url") public String videoUrl;
		@SerializedName("ad_key") public Object adKey;
		@SerializedName("icon_src") public List<String> iconSrc;
		@SerializedName("mob_adtext") public String mobAdtext;
		@SerializedName("video_size") public Object videoSize;
		@SerializedName("material_width") public Integer materialWidth;
		@SerializedName("deeplink_url") public String deeplinkUrl;
		@SerializedName("app_name") public Object appName;
		@SerializedName("creative_type") public Integer creativeType;
		@SerializedName("app_package") public Object appPackage;
		@SerializedName("mob_adlogo") public Object mobAdlogo;
		@SerializedName("protocol_type") public Object protocolType;

		public static class AdTrackingDTO {
			/**
			 * The click and exposure URL lists are typed String lists; the other tracking hooks at
			 * this level are Object and need type checks.
			 */
			@SerializedName("ad_click_url") public List<String> adClickUrl;
			@SerializedName("app_ad_download_begin_url") public Object appAdDownloadBeginUrl;
			@SerializedName("app_ad_install_begin_url") public Object appAdInstallBeginUrl;
			@SerializedName("app_ad_download_finish_url") public Object appAdDownloadFinishUrl;
			@SerializedName("ad_skip_url") public Object adSkipUrl;
			@SerializedName("video_tracker") public VideoTrackerDTO videoTracker;
			@SerializedName("dp_try_url") public Object dpTryUrl;
			@SerializedName("app_ad_install_finish_url") public Object appAdInstallFinishUrl;
			@SerializedName("ad_exposure_url") public List<String> adExposureUrl;
			@SerializedName("app_ad_install_open_url") public Object appAdInstallOpenUrl;
			@SerializedName("ad_close_url") public Object adCloseUrl;
			/**
			 * Uses the same JSON key as VideoTrackerDTO.videoProgressUrl but is a separate Object
			 * field here; the typed list lives only in the video tracker.
			 */
			@SerializedName("video_progress_url") public Object videoProgressUrl;
			@SerializedName("dp_fail_url") public Object dpFailUrl;
			@SerializedName("dp_success_url") public Object dpSuccessUrl;
			@SerializedName("action_url") public Object actionUrl;

			/**
			 * Typed start, end and progress lists; the other video hooks are Object.
			 */
			public static class VideoTrackerDTO {
				@SerializedName("video_start_url") public List<String> videoStartUrl;
				@SerializedName("upscroll_url") public Object upscrollUrl;
				@SerializedName("video_continue_url") public Object videoContinueUrl;
				@SerializedName("downscroll_url") public Object downscrollUrl;
				@SerializedName("mute_url") public Object muteUrl;
				@SerializedName("callback_trackers") public Object callbackTrackers;
				@SerializedName("fullscreen_url") public Object fullscreenUrl;
				@SerializedName("unfullscren_url") public Object unfullscrenUrl;
				@SerializedName("start_card_click_url") public Object startCardClickUrl;
				@SerializedName("play_error_url") public Object playErrorUrl;
				@SerializedName("video_pause_url") public Object videoPauseUrl;
				@SerializedName("video_resume_url") public Object videoResumeUrl;
				@SerializedName("unmute_url") public Object unmuteUrl;
				@SerializedName("loaded_url") public Object loadedUrl;
				/**
				 * Each entry pairs a URL list with a second value read from its own key.
				 */
				@SerializedName("video_progress_url") public List<VideoProgressUrlDTO> videoProgressUrl;
				@SerializedName("video_end_url") public List<String> videoEndUrl;

				public static class VideoProgressUrlDTO {
					@SerializedName("url") public List<String> url;
					/**
					 * Boxed, so null when the key is missing.
					 */
					@SerializedName("second") public Integer second;
				}
			}
		}
	}
}
