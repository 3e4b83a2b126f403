/*
 * Carries one ad request's parameters as public fields, from placement and size to bidding,
 * reading context and extra key-value pairs. A nested Builder collects the same values through
 * chainable setters, and build copies them into a new AdRequest with its own copy of the extra
 * map. getExtraValue then reads that map without ever returning null.
 */
package ads.sdk.callback;

import app.ad.config.LayoutConfig;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public String cp;
    public String appId;
    public String placeId;
    public int reqCount;
    public int width;
    public int height;
    public boolean bidding;
    public int bidFloor;
    public int siteId;
    public String style;
    public boolean autoDownload;
    public boolean night;
    public float sensibility;
    public int triggerMode;
    public LayoutConfig localOption;
    public String sessionId;
    public String yyRequestId;
    public int bookId;
    public int chapterId;
    public int requestType;
    public String extraParam;
    /**
     * subPlacement has no Builder counterpart, so build leaves it null and only direct assignment
     * to the field sets it.
     */
    public String subPlacement;
    /**
     * Starts as an empty map, but as a public field it can still be replaced, even by null, which
     * getExtraValue tolerates.
     */
    public Map<String, String> extra = new HashMap<>();
    public boolean openBrowser = false;

    /**
     * Returns "" when the map is null, the key is absent or its value is null, so callers cannot
     * tell a missing key from an empty value. For example, with extra {"a":"1"}, key "b" gives ""
     * and "a" gives "1".
     */
    public String getExtraValue(String key) {
        if (extra == null) {
            return "";
        }
        String value = extra.get(key);
        return value == null ? "" : value;
    }

    /**
     * Setters store their argument without any check and return this for chaining. Values left
     * unset reach the request as 0, false or null, except extra, which arrives as an empty map,
     * and openBrowser, which is false.
     */
    public static class Builder {
        public String cp;
        public String appId;
        public String placeId;
        public int reqCount;
        public int width;
        public int height;
        public boolean bidding;
        public int bidFloor;
        public int siteId;
        public String style;
        public boolean autoDownload;
        public boolean night;
        public float sensibility;
        public int triggerMode;
        /**
         * Unlike the other builder fields this one is private, so setLocalOption is the only way
         * to set it from outside.
         */
        private LayoutConfig localOption;
        public String sessionId;
        public String yyRequestId;
        public int bookId;
        public int chapterId;
        public int requestType;

        public String extraParam;
        public Map<String, String> extra = new HashMap<>();
        public boolean openBrowser = false;

        public AdRequest build() {
            AdRequest adRequest = new AdRequest();
            adRequest.cp = cp;
            adRequest.appId = appId;
            adRequest.placeId = placeId;
            adRequest.reqCount = reqCount;
            adRequest.width = width;
            adRequest.height = height;
            adRequest.bidding = bidding;
            adRequest.bidFloor = bidFloor;
            adRequest.siteId = siteId;
            adRequest.style = style;
            adRequest.autoDownload = autoDownload;
            adRequest.night = night;
            adRequest.sensibility = sensibility;
            adRequest.triggerMode = triggerMode;
            adRequest.localOption = localOption;
            adRequest.sessionId = sessionId;
            adRequest.yyRequestId = yyRequestId;
            adRequest.bookId = bookId;
            adRequest.chapterId = chapterId;
            adRequest.requestType = requestType;

            adRequest.extraParam = extraParam;

            // Copies entries rather than sharing the builder's map, so changing the builder's
            // extra after build does not alter this request. putAll needs the builder's map to be
            // non-null, which holds while it is changed only through setExtra.
            adRequest.extra.clear();
            adRequest.extra.putAll(extra);

            adRequest.openBrowser = openBrowser;

            return adRequest;
        }


        public Builder setAutoDownload(boolean autoDownload) {
            this.autoDownload = autoDownload;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setBidFloor(int bidFloor) {
            this.bidFloor = bidFloor;
            return this;
        }

        public Builder setBidding(boolean bidding) {
            this.bidding = bidding;
            return this;
        }

        public Builder setBookId(int bookId) {
            this.bookId = bookId;
            return this;
        }

        public Builder setChapterId(int chapterId) {
            this.chapterId = chapterId;
            return this;
        }

        public Builder setCp(String cp) {
            this.cp = cp;
            return this;
        }

        /**
         * Replaces the whole map instead of merging, and copies the entries so later edits to the
         * caller's map have no effect. Null just empties it; for example, setExtra({"a":"1"}) then
         * setExtra(null) leaves no entries.
         */
        public Builder setExtra(Map<String, String> extra) {
            this.extra.clear();
            if (null != extra) {
                this.extra.putAll(extra);
            }
            return this;
        }

        public Builder setExtraParam(String extraParam) {
            this.extraParam = extraParam;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setLocalOption(LayoutConfig localOption) {
            this.localOption = localOption;
            return this;
        }

        public Builder setNight(boolean night) {
            this.night = night;
            return this;
        }

        public Builder setOpenBrowser(boolean openBrowser) {
            this.openBrowser = openBrowser;
            return this;
        }

        public Builder setPlaceId(String placeId) {
            this.placeId = placeId;
            return this;
        }

        public Builder setReqCount(int reqCount) {
            this.reqCount = reqCount;
            return this;
        }

        /**
         * Stores into yyRequestId; the parameter name differs from the field it sets.
         */
        public Builder setYyRequestId(String requestId) {
            this.yyRequestId = requestId;
            return this;
        }
        public Builder setRequestType(int requestType) {
            this.requestType = requestType;
            return this;
        }

        public Builder setSensibility(float sensibility) {
            this.sensibility = sensibility;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setSiteId(int siteId) {
            this.siteId = siteId;
            return this;
        }

        public Builder setStyle(String style) {
            this.style = style;
            return this;
        }

        public Builder setTriggerMode(int triggerMode) {
            this.triggerMode = triggerMode;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }
    }
}
