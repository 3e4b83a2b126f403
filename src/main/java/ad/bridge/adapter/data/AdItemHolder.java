/*
 * Wraps one AdSlot2, set through setAdItem, as a JsonResponse whose answers are fixed: success,
 * code 0, an empty message, non-empty data and ExpressAdModel as the data class, while parseBody
 * leaves the body unread.
 */
package ad.bridge.adapter.data;

import java.util.ArrayList;
import java.util.List;

import app.api.model.JsonResponse;
import ma.my.mh.m9.ad.slot.AdSlot2;
import okhttp3.ResponseBody;

/**
 * 本地广告数据响应
 */
public class AdItemHolder extends JsonResponse<ExpressAdModel, AdSlot2> {

    public AdSlot2 adItem;

    @Override
    public boolean isSuccess() {
        return true;
    }

    @Override
    public Class<ExpressAdModel> getDataClass() {
        return ExpressAdModel.class;
    }

    @Override
    public int getCode() {
        return 0;
    }

    @Override
    public String getMessage() {
        return "";
    }

    @Override
    public List<AdSlot2> getItems() {
        // Builds a new one-element list on each call; if setAdItem was never called, that single
        // element is null.
        List<AdSlot2> list = new ArrayList<>();
        list.add(adItem);
        return list;
    }

    public void setAdItem(AdSlot2 adItem) {
        this.adItem = adItem;
    }

    @Override
    public boolean isDataEmpty() {
        return false;
    }

    @Override
    public void parseBody(ResponseBody body) {
    }
}
