/*
 * Adapts a parsed BidResponse to the JsonResponse contract. Each method reads the inherited data
 * field without a null check.
 */
package app.ad.toutiao.bid;

import java.util.ArrayList;
import java.util.List;

import app.api.model.JsonResponse;

public class BidDataProcessor extends JsonResponse<BidResponse, BidResponse.SeatBid.Bid> {

    @Override
    public Class<BidResponse> getDataClass() {
        return BidResponse.class;
    }

    /**
     * A response without errorcode gives -1.
     */
    @Override
    public int getCode() {
        return data.errorCode == null ? -1 : data.errorCode;
    }

    /**
     * Returns null, not an empty list, when there are no seats or the first seat has no bids. The
     * loop runs once, so two seats of three bids each yield only seatBids[0].bids[0].
     */
    @Override
    public List<BidResponse.SeatBid.Bid> getItems() {
        List<BidResponse.SeatBid.Bid> result = null;
        if (data.seatBids != null && data.seatBids.size() > 0) {

            BidResponse.SeatBid seatBid = data.seatBids.get(0);
            if (seatBid.bids != null && seatBid.bids.size() > 0) {
                result = new ArrayList<>();
                for (int i = 0; i < 1; i++) {
                    result.add(seatBid.bids.get(i));
                }
            }
        }
        return result;
    }

    @Override
    public boolean isSuccess() {
        return data.errorCode != null && data.errorCode == 0;
    }

    @Override
    public String getMessage() {
        return "";
    }
}
