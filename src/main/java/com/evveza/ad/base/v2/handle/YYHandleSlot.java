/*
 * Describes one ad request placement by site, book, chapter and origin ids, a free-form extra
 * string and a session id. Instances come from Builder, which copies its values into a new slot
 * and derives sessionId from siteId, bookId and chapterId through YYAdUtils.
 */
package com.evveza.ad.base.v2.handle;

import com.evveza.ad.utils.YYAdUtils;

public class YYHandleSlot {
    public int siteId;
    public int bookId;
    public int chapterId;
    public String extra;
    public String sessionId;
    public int originId;

    /**
     * Each setter returns the builder so calls chain; any id never set stays 0 and extra stays
     * null.
     */
    public static class Builder {
        private int siteId;
        private int bookId;
        private int chapterId;
        public String extra;
        private int originId;

        public Builder() {

        }

        public Builder setSiteId(int siteId) {
            this.siteId = siteId;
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

        public Builder setOriginId(int originId) {
            this.originId = originId;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public YYHandleSlot build() {
            YYHandleSlot slot = new YYHandleSlot();
            slot.siteId = siteId;
            slot.bookId = bookId;
            slot.chapterId = chapterId;
            slot.originId = originId;
            slot.extra = extra;
            // sessionId is computed once here, so changing siteId, bookId or chapterId on the
            // built slot later does not update it.
            slot.sessionId = YYAdUtils.generateSessionId(siteId, bookId, chapterId);
            return slot;
        }
    }
}
