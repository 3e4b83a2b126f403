/*
 * Plain holder of per-source bidding parameters, filled through the nested builder. Each setter
 * stores one value and returns the builder for chaining, and build copies all seven fields into a
 * new BidParams. Builder changes made after build therefore do not reach objects already built.
 */
package app.api.model;

/**
 * 广告源参数
 */
public class BidParams {
    //比例
    public float percent;
    //出价比
    public float windPercent;
    //二价比例
    public float ecpmPercent;
    public int place;
    public int requestType;
    //是否二价
    public boolean bivalence;
    //请求次数
    public int reqTimes;

    /**
     * Fields never set keep Java defaults (0, 0f, false). ApiBaseResponse multiplies prices by
     * percent and ecpmPercent and divides by windPercent, so a default 0f in those fields yields a
     * zero or non-finite price there.
     */
    public static class BidParamsBuilder {
        public float percent;
        public float ecpmPercent;
        public float windPercent;
        public int place;
        public int requestType;
        public boolean bivalence;
        public int reqTimes;
        public BidParamsBuilder setPercent(float percent) {
            this.percent = percent;
            return this;
        }
        public BidParamsBuilder setWindPercent(float windPercent) {
            this.windPercent = windPercent;
            return this;
        }
        public BidParamsBuilder setReqTimes(int reqTimes) {
            this.reqTimes = reqTimes;
            return this;
        }
        public BidParamsBuilder setPlace(int place) {
            this.place = place;
            return this;
        }
        public BidParamsBuilder setRequestType(int requestType){
            this.requestType = requestType;
            return this;
        }
        public BidParamsBuilder setBivalence(boolean bivalence) {
            this.bivalence = bivalence;
            return this;
        }

        public BidParamsBuilder setEcpmPercent(float ecpmPercent) {
            this.ecpmPercent = ecpmPercent;
            return this;
        }

        /**
         * Every call returns a new, independent object, so one builder can produce several
         * BidParams with the same or updated values.
         */
        public BidParams build() {
            final BidParams bridgeSlot = new BidParams();
            bridgeSlot.percent = this.percent;
            bridgeSlot.ecpmPercent = this.ecpmPercent;
            bridgeSlot.windPercent = this.windPercent;
            bridgeSlot.reqTimes = this.reqTimes;
            bridgeSlot.place = this.place;
            bridgeSlot.requestType  = this.requestType;
            bridgeSlot.bivalence = this.bivalence;
            return bridgeSlot;
        }
    }
}
