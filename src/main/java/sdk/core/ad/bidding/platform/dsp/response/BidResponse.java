/*
 * Adapts a parsed BidResult to JsonResponse. getDataClass names the class to parse into, and the
 * other getters read fields of the inherited data object. getItems reduces the bid list to its
 * first entry.
 */
package sdk.core.ad.bidding.platform.dsp.response;

import java.util.ArrayList;
import java.util.List;

import app.api.model.JsonResponse;
import ad.bid.response.body.BidResult;
import sdk.core.ad.bidding.platform.dsp.response.data.item.BidItem;

public class BidResponse extends JsonResponse<BidResult, BidItem> {
    @Override
    public Class<BidResult> getDataClass() {
        return BidResult.class;
    }

    @Override
    public int getCode() {
        return data.code;
    }

    @Override
    public List<BidItem> getItems() {
        // 只取第一条竞价结果
        if (data.data != null && data.data.size()>0) {
            List<BidItem> response = new ArrayList<>();
            response.add(data.data.get(0));
            return response;
        }else {
            return null;
        }
    }

    @Override
    public String getMessage() {
        return data.message;
    }

    @Override
    public boolean isSuccess() {
        return data.success;
    }
}
