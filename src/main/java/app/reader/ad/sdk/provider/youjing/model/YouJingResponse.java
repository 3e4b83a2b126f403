package app.reader.ad.sdk.provider.youjing.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.api.model.JsonResponse;
import app.api.model.ResponseData;

/**
 * Answer of the YouJing bid endpoint: the standard SSP bid response (id, seat bids, bids), read
 * with the snake case keys of the bid request. A response without a no-bid reason is a success;
 * its bids of every seat are the items.
 */
public class YouJingResponse extends JsonResponse<YouJingResponse.BidResponse, YouJingResponse.Bid> {

    @Override
    public Class<BidResponse> getDataClass() {
        return BidResponse.class;
    }

    @Override
    public int getCode() {
        return data.nbr;
    }

    @Override
    public String getMessage() {
        return data.nbr == 0 ? "" : "no bid, reason " + data.nbr;
    }

    @Override
    public boolean isSuccess() {
        return data.nbr == 0;
    }

    /**
     * Null when there is no bid, like the other responses.
     */
    @Override
    public List<Bid> getItems() {
        if (data.seatBids == null) {
            return null;
        }
        List<Bid> bids = new ArrayList<>();
        for (SeatBid seatBid : data.seatBids) {
            if (seatBid != null && seatBid.bids != null) {
                for (Bid bid : seatBid.bids) {
                    if (bid != null) {
                        bids.add(bid);
                    }
                }
            }
        }
        return bids.isEmpty() ? null : bids;
    }

    public static class BidResponse extends ResponseData {
        @SerializedName("id")
        public String id;
        /** No-bid reason; 0 when there are bids. */
        @SerializedName("nbr")
        public int nbr;
        @SerializedName("seat_bid")
        public List<SeatBid> seatBids;
    }

    public static class SeatBid {
        @SerializedName("bid")
        public List<Bid> bids;
    }

    public static class Bid {
        @SerializedName("id")
        public String id;
        @SerializedName("imp_id")
        public String impId;
        /** Bid price in fen per thousand shows. */
        @SerializedName("price")
        public int price;
        /** Win notice; ${AUCTION_PRICE} takes the settled price. */
        @SerializedName("nurl")
        public String nurl;
        /** Loss notice; ${AUCTION_LOSS} takes the loss reason. */
        @SerializedName("lurl")
        public String lurl;
        @SerializedName("title")
        public String title;
        @SerializedName("desc")
        public String desc;
        @SerializedName("icon_url")
        public String iconUrl;
        @SerializedName("images")
        public List<Image> images;
        @SerializedName("video")
        public Video video;
        /** 1 opens the landing page, 2 downloads an app. */
        @SerializedName("interaction_type")
        public int interactionType;
        @SerializedName("landing_url")
        public String landingUrl;
        @SerializedName("deeplink_url")
        public String deeplinkUrl;
        @SerializedName("download_url")
        public String downloadUrl;
        @SerializedName("app")
        public App app;
        @SerializedName("imp_trackers")
        public List<String> impTrackers;
        @SerializedName("click_trackers")
        public List<String> clickTrackers;
        @SerializedName("deeplink_trackers")
        public List<String> deeplinkTrackers;
        @SerializedName("download_start_trackers")
        public List<String> downloadStartTrackers;
        @SerializedName("download_finish_trackers")
        public List<String> downloadFinishTrackers;
        @SerializedName("install_trackers")
        public List<String> installTrackers;
        @SerializedName("video_start_trackers")
        public List<String> videoStartTrackers;
        @SerializedName("video_end_trackers")
        public List<String> videoEndTrackers;
    }

    public static class Image {
        @SerializedName("url")
        public String url;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
    }

    public static class Video {
        @SerializedName("url")
        public String url;
        @SerializedName("cover_url")
        public String coverUrl;
        /** Seconds. */
        @SerializedName("duration")
        public int duration;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
    }

    public static class App {
        @SerializedName("name")
        public String name;
        @SerializedName("package_name")
        public String packageName;
        @SerializedName("version")
        public String version;
        @SerializedName("developer")
        public String developer;
        @SerializedName("permission_url")
        public String permissionUrl;
        @SerializedName("privacy_url")
        public String privacyUrl;
        @SerializedName("intro_url")
        public String introUrl;
        /** Bytes. */
        @SerializedName("size")
        public long size;
    }
}
