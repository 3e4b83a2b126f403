package app.ad.sdk.api.request;

import java.util.Map;

import ads.sdk.callback.AdRequest;
import app.ad.config.LayoutConfig;

/**
 * Reward-video request of the in-house API. It is an ads.sdk AdRequest, so the cp's handler in
 * ApiManager takes it as it is; the client request id travels as yyRequestId.
 */
public class RewardAdRequest extends AdRequest {

    public static class Builder {
        private final RewardAdRequest request = new RewardAdRequest();

        public Builder setCp(String cp) {
            request.cp = cp;
            return this;
        }

        public Builder setAppId(String appId) {
            request.appId = appId;
            return this;
        }

        public Builder setPlaceId(String placeId) {
            request.placeId = placeId;
            return this;
        }

        public Builder setReqCount(int reqCount) {
            request.reqCount = reqCount;
            return this;
        }

        public Builder setWidth(int width) {
            request.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            request.height = height;
            return this;
        }

        public Builder setBidding(boolean bidding) {
            request.bidding = bidding;
            return this;
        }

        public Builder setBidFloor(int bidFloor) {
            request.bidFloor = bidFloor;
            return this;
        }

        public Builder setSiteId(int siteId) {
            request.siteId = siteId;
            return this;
        }

        public Builder setStyle(String style) {
            request.style = style;
            return this;
        }

        /**
         * Copies the entries; a null map leaves the request's extra empty.
         */
        public Builder setExtra(Map<String, String> extra) {
            request.extra.clear();
            if (extra != null) {
                request.extra.putAll(extra);
            }
            return this;
        }

        public Builder setAutoDownload(boolean autoDownload) {
            request.autoDownload = autoDownload;
            return this;
        }

        public Builder setNight(boolean night) {
            request.night = night;
            return this;
        }

        public Builder setSensibility(float sensibility) {
            request.sensibility = sensibility;
            return this;
        }

        public Builder setTriggerMode(int triggerMode) {
            request.triggerMode = triggerMode;
            return this;
        }

        public Builder setLocalOption(LayoutConfig localOption) {
            request.localOption = localOption;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            request.sessionId = sessionId;
            return this;
        }

        public Builder setBookId(int bookId) {
            request.bookId = bookId;
            return this;
        }

        public Builder setChapterId(int chapterId) {
            request.chapterId = chapterId;
            return this;
        }

        public Builder setClientRequestId(String clientRequestId) {
            request.yyRequestId = clientRequestId;
            return this;
        }

        public Builder setExtraParam(String extraParam) {
            request.extraParam = extraParam;
            return this;
        }

        public Builder setRequestType(int requestType) {
            request.requestType = requestType;
            return this;
        }

        public Builder setOpenBrowser(boolean openBrowser) {
            request.openBrowser = openBrowser;
            return this;
        }

        public RewardAdRequest build() {
            return request;
        }
    }
}
