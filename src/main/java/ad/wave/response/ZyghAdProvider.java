/*
 * Exposes a parsed AdResponse through JsonResponse; the code and message come from the body, and
 * success means code 0.
 */
package ad.wave.response;

import app.api.model.JsonResponse;

import java.util.ArrayList;
import java.util.List;

public class ZyghAdProvider extends JsonResponse<AdResponse, AdResponse.Material> {

    @Override
    public Class<AdResponse> getDataClass() {
        return AdResponse.class;
    }

    @Override
    public int getCode() {
        return data.code;
    }

    @Override
    public List<AdResponse.Material> getItems() {
        // Returns null, not an empty list, when there are no ads; otherwise it returns a one-item
        // list holding only the first ad's adm.
        if (data.ads == null || data.ads.size() <= 0) {
            return null;
        }
        List<AdResponse.Material> items = new ArrayList<>();
        items.add(data.ads.get(0).adm);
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
