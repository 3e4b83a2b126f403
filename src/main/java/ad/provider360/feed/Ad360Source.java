/*
 * Reads a JSON ad response: a code of 0 means success, and only the first ad of the first slot is
 * used as an item. Every getter reads data directly.
 */
package ad.provider360.feed;

import java.util.ArrayList;
import java.util.List;

import app.api.model.JsonResponse;

public class Ad360Source extends JsonResponse<Ad360Response, Ad360Response.AdItem> {
    @Override
    public Class<Ad360Response> getDataClass() {
        return Ad360Response.class;
    }

    @Override
    public int getCode() {
        return data.code;
    }

    @Override
    public boolean isSuccess() {
        return data.code == 0;
    }

    @Override
    public List<Ad360Response.AdItem> getItems() {
        // Each level is checked for null or emptiness before the ad is taken, and any gap returns
        // null rather than an empty list.
        if (data.result != null && data.result.slots != null && data.result.slots.size() > 0
                && data.result.slots.get(0) != null && data.result.slots.get(0).ads != null && data.result.slots.get(0).ads.size() > 0) {
            List<Ad360Response.AdItem> items = new ArrayList<>();
            // The list holds a single ad; other slots and other ads are dropped.
            items.add(data.result.slots.get(0).ads.get(0));
            return items;
        }
        return null;
    }

    @Override
    public String getMessage() {
        return data.message;
    }
}
