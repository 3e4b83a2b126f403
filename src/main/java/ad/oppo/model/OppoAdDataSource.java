/*
 * Connects the generic JSON wrapper to AdResponse by naming the Gson target class, treating code 0
 * as success, and exposing the parsed code, msg and adList.
 */
package ad.oppo.model;

import app.api.model.JsonResponse;

import java.util.List;

public class OppoAdDataSource extends JsonResponse<AdResponse, AdResponse.AdData> {
    @Override
    public Class<AdResponse> getDataClass() {
        return AdResponse.class;
    }

    @Override
    public boolean isSuccess() {
        return data.code == 0;
    }

    @Override
    public int getCode() {
        return data.code;
    }

    @Override
    public String getMessage() {
        return data.msg;
    }

    @Override
    public List<AdResponse.AdData> getItems() {
        return data.adList;
    }
}
