/*
 * Adapts a parsed AdResponse to the JsonResponse contract: it names AdResponse as the class to
 * parse into, exposes its code and msg, treats code 0 as success, and yields at most one ad item.
 */
package app.ad.jixin;

import app.api.model.JsonResponse;

import java.util.ArrayList;
import java.util.List;

public class AdResponseAdapter extends JsonResponse<AdResponse, AdResponse.AdData.AdGroup.AdItem> {

    @Override
    public Class<AdResponse> getDataClass() {
        return AdResponse.class;
    }

    @Override
    public int getCode() {
        return data.code;
    }

    @Override
    public List<AdResponse.AdData.AdGroup.AdItem> getItems() {
        // Stays null rather than empty when data, groups or the first group's ads are missing or
        // empty; two groups of three ads each give a one-item list.
        List<AdResponse.AdData.AdGroup.AdItem> items = null;
        if (data.data != null && data.data.groups != null && data.data.groups.size() > 0) {
            AdResponse.AdData.AdGroup adGroup = data.data.groups.get(0);
            if (adGroup.ads != null && adGroup.ads.size() > 0) {
                items = new ArrayList<>();
                //忽略后续广告元素
                items.add(adGroup.ads.get(0));
            }
        }
        return items;
    }

    @Override
    public String getMessage() {
        return data.msg;
    }

    @Override
    public boolean isSuccess() {
        return data.code == 0;
    }
}
