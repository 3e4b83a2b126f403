/*
 * Gson model of a bid response: code, msg and requestID sit at the top, followed by seatBids, each
 * holding bids that carry a price, links, a creative, app info and lists of event-tracking URLs.
 * Numeric fields are boxed Integers, so a missing key leaves null, and unboxing one without a
 * check throws.
 */
package com.evveza.ad.bean.tripartite.base;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestBillow {
	@SerializedName("code") public Integer code;
	@SerializedName("msg") public String msg;
	@SerializedName("ext") public ExtDTO ext;
	@SerializedName("requestID") public String requestID;
	@SerializedName("seatBids") public List<SeatBidsDTO> seatBids;

	/**
	 * Empty class: an "ext" object deserializes to a bare instance, and all of its keys are
	 * dropped.
	 */
	public static class ExtDTO {
	}

	public static class SeatBidsDTO {
		@SerializedName("bids") public List<BidsDTO> bids;

		public static class BidsDTO {
			@SerializedName("expirationTime") public Integer expirationTime;
			@SerializedName("adid") public String adid;
			@SerializedName("eventTrack") public EventTrackDTO eventTrack;
			@SerializedName("clickAction") public Integer clickAction;
			@SerializedName("deeplink") public String deeplink;
			@SerializedName("creative") public CreativeDTO creative;
			@SerializedName("app") public AppDTO app;
			@SerializedName("landing") public String landing;
			/**
			 * Resolves to the inner BidsDTO.ExtDTO, which shadows the outer ExtDTO inside BidsDTO;
			 * both classes are empty.
			 */
			@SerializedName("ext") public ExtDTO ext;
			/**
			 * Boxed Integer: a non-numeric JSON value makes Gson throw during parsing, while an
			 * absent one leaves null.
			 */
			@SerializedName("price") public Integer price;

			public static class EventTrackDTO {
				@SerializedName("skipTracks") public List<String> skipTracks;
				@SerializedName("stopTracks") public List<String> stopTracks;
				@SerializedName("dplSuccess") public List<String> dplSuccess;
				@SerializedName("progressTracks") public ProgressTracksDTO progressTracks;
				@SerializedName("impTracks") public List<String> impTracks;
				@SerializedName("clkTracks") public List<String> clkTracks;
				@SerializedName("installStartTracks") public List<String> installStartTracks;
				@SerializedName("dplFailed") public List<String> dplFailed;
				@SerializedName("dlTracks") public List<String> dlTracks;
				/**
				 * A single Integer, unlike the neighbouring String lists.
				 */
				@SerializedName("gdtTracks") public Integer gdtTracks;
				@SerializedName("autoplay") public List<String> autoplay;
				@SerializedName("videoResume") public List<String> videoResume;
				@SerializedName("videoPause") public List<String> videoPause;
				@SerializedName("fallbackTracks") public List<String> fallbackTracks;
				@SerializedName("dlStartTracks") public List<String> dlStartTracks;
				@SerializedName("appUninstalled") public List<String> appUninstalled;
				@SerializedName("appInstalled") public List<String> appInstalled;
				@SerializedName("installTracks") public List<String> installTracks;

				/**
				 * Groups URL lists by playback milestone, each one read from its own key.
				 */
				public static class ProgressTracksDTO {
					@SerializedName("start") public List<String> start;
					@SerializedName("complete") public List<String> complete;
					@SerializedName("firstQuartile") public List<String> firstQuartile;
					@SerializedName("thirdQuartile") public List<String> thirdQuartile;
					@SerializedName("midPoint") public List<String> midPoint;
				}
			}

			public static class ExtDTO {
			}

			public static class CreativeDTO {
				@SerializedName("image") public ImageDTO image;
				@SerializedName("title") public String title;
				@SerializedName("video") public VideoDTO video;
				@SerializedName("icon") public IconDTO icon;
				@SerializedName("description") public String description;
				/**
				 * Wildcard list: Gson fills it with generic values such as maps, strings and
				 * numbers rather than typed objects.
				 */
				@SerializedName("images") public List<?> images;

				public static class ImageDTO {
					@SerializedName("url") public String url;
				}

				public static class VideoDTO {
					@SerializedName("cover") public String cover;
					@SerializedName("coverh") public Integer coverh;
					@SerializedName("coverw") public Integer coverw;
					@SerializedName("url") public String url;
					@SerializedName("resolution") public String resolution;
					@SerializedName("desc") public String desc;
					@SerializedName("title") public String title;
				}

				/**
				 * Empty, so any icon object is parsed and its contents are dropped.
				 */
				public static class IconDTO {
				}
			}

			/**
			 * Only bundle and name are kept from the app object.
			 */
			public static class AppDTO {
				@SerializedName("bundle") public String bundle;
				@SerializedName("name") public String name;
			}
		}
	}
}
