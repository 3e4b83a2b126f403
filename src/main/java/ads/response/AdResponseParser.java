/*
 * Adapts AdResponse to the JsonResponse contract by naming the class to parse into and exposing
 * the code, message and success flag. It also exposes a list holding at most the first content of
 * the first slot.
 */
package ads.response;

import java.util.ArrayList;
import java.util.List;

import app.api.model.JsonResponse;

public class AdResponseParser extends JsonResponse<AdResponse, AdResponse.AdSlot2.AdContent> {

    @Override
    public Class<AdResponse> getDataClass() {
        return AdResponse.class;
    }

    /**
     * Returns null, not an empty list, when there is no slot or slot 0 has no contents; two slots
     * with three contents each still yield one item, slot 0's content 0.
     */
    @Override
    public List<AdResponse.AdSlot2.AdContent> getItems() {
        List<AdResponse.AdSlot2.AdContent> items = null;
        if (data.multiAd != null && data.multiAd.size() > 0) {
            AdResponse.AdSlot2 adSlot = data.multiAd.get(0);
            if (adSlot.contents != null && adSlot.contents.size() > 0) {
                items = new ArrayList<>();
                items.add(adSlot.contents.get(0));
            }
        }
        return items;
    }

    @Override
    public String getMessage() {
        return data.reason;
    }

    @Override
    public int getCode() {
        return data.retCode;
    }

    @Override
    public boolean isSuccess() {
        return data.retCode == 200;
    }
}
