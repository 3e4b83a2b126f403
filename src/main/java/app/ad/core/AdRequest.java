/*
 * Immutable-by-convention request description for loading ads, built through the nested Builder.
 * The builder collects ids, timing and policy values, and build copies them into a new AdRequest.
 * build also derives requestKey from siteId, bookId and chapterId. Any value never set stays at
 * its Java default of 0 or null, except the load policy.
 */
package app.ad.core;

import ad.view.util.AdButtonText;

/**
 * 广告请求生成类
 */
public class AdRequest {
    public int siteId;
    public String requestKey;
    public int bookId;
    public int chapterId;
    public int originId;
    public String extra;

    /**
     * 超时时间限制
     */
    public int reqTimeLimit;

    public int relatedSiteId;
    public int startAdPosition;

    /**
     * Has no default of its own; a request made by build gets 3 unless setAdLoadPolicy was called.
     */
    public int adLoadPolicy;

    /**
     * Each setter returns this so calls can be chained. extra and relatedSiteId are public and may
     * also be assigned directly.
     */
    public static class Builder {
        private int siteId;
        private int originId;
        private int bookId;
        private int chapterId;

        public String extra;
        private int reqTimeLimit;
        private int adLoadPolicy = 3;

        public int relatedSiteId;
        private int startAdPosition;

        public Builder setOriginId(int originId) {
            this.originId = originId;
            return this;
        }

        public Builder setAdLoadPolicy(int policy) {
            this.adLoadPolicy = policy;
            return this;
        }

        public Builder setRelatedSiteId(int relatedSiteId) {
            this.relatedSiteId = relatedSiteId;
            return this;
        }

        public Builder setStartAdPosition(int pos) {
            this.startAdPosition = pos;
            return this;
        }

        public Builder setBookId(int bookId) {
            this.bookId = bookId;
            return this;
        }

        public Builder setReqTimeLimit(int reqTimeLimit) {
            this.reqTimeLimit = reqTimeLimit;
            return this;
        }

        public Builder setChapterId(int chapterId) {
            this.chapterId = chapterId;
            return this;
        }

        public Builder setSiteId(int siteId) {
            this.siteId = siteId;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Each call creates a new AdRequest. Changing the builder afterwards does not affect
         * requests that were already built.
         */
        public AdRequest build() {
            AdRequest req = new AdRequest();

            req.siteId = this.siteId;
            req.bookId = this.bookId;
            req.chapterId = this.chapterId;

            req.originId = this.originId;
            req.relatedSiteId = this.relatedSiteId;
            req.startAdPosition = this.startAdPosition;

            // The key is computed at build time from the three ids, so two requests with equal
            // siteId, bookId and chapterId get the same key.
            req.requestKey = AdButtonText.buildRequestKey(req.siteId, req.bookId, req.chapterId);
            req.extra = this.extra;
            req.reqTimeLimit = this.reqTimeLimit;
            req.adLoadPolicy = this.adLoadPolicy;

            return req;
        }
    }
}
