/*
 * Adapts a parsed PddBidResponse to the JsonResponse contract. The no-bid reason serves as both
 * the result code and the success test, where zero means success, and the message comes from the
 * response's own code table.
 */
package app.ad.pdd2;

import app.api.model.JsonResponse;

import java.util.ArrayList;
import java.util.List;

public class PddAdLoader extends JsonResponse<PddBidResponse, PddBidResponse.SeatBid.Bid> {

    @Override
    public Class<PddBidResponse> getDataClass() {
        return PddBidResponse.class;
    }

    @Override
    public int getCode() {
        return data.getNoBidReason();
    }

    @Override
    public List<PddBidResponse.SeatBid.Bid> getItems() {
        // Only seatBids[0].bids[0] is ever taken, so the result is null or a one-element list. Two
        // seats of three bids each still yield one item, and a null first bid yields null.
        List<PddBidResponse.SeatBid.Bid> list = null;
        if (data.getSeatBids() != null && data.getSeatBids().size() > 0) {
            PddBidResponse.SeatBid seatBid = data.getSeatBids().get(0);
            if (seatBid != null && seatBid.getBids() != null && seatBid.getBids().size() != 0) {
                if (seatBid.getBids().get(0) == null) {
                    return null;
                }
                list = new ArrayList<>();
                list.add(seatBid.getBids().get(0));
            }
        }
        return list;
    }

    @Override
    public String getMessage() {
        return data.getNoBidMessage(data.getNoBidReason());
    }

    @Override
    public boolean isSuccess() {
        return data.getNoBidReason() == 0;
    }
}
