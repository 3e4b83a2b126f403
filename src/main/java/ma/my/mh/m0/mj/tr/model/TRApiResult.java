/*
 * Adapts a parsed TRApiResponse to the JsonResponse contract, deriving status, message and the
 * item list from its code and ad fields.
 */
package ma.my.mh.m0.mj.tr.model;

import java.util.ArrayList;
import java.util.List;

import app.api.model.JsonResponse;

public class TRApiResult extends JsonResponse<TRApiResponse, TRApiResponse.AdData> {
    @Override
    public Class<TRApiResponse> getDataClass() {
        return TRApiResponse.class;
    }

    @Override
    public int getCode() {
        // A missing code is reported as -1 instead of throwing on unboxing.
        return data.code == null ? -1 : data.code;
    }

    @Override
    public List<TRApiResponse.AdData> getItems() {
        if (this.data.ad == null){
            return null;
        }
        // the response carries a single ad; wrap it in a list
        List<TRApiResponse.AdData> itemList = new ArrayList<>();
        itemList.add((data.ad));
        return itemList;
    }

    @Override
    public String getMessage() {
        // Builds the message from the code alone; with no code the result is the text "null".
        return "" + data.code;
    }

    @Override
    public boolean isSuccess() {
        // Checking for null first avoids unboxing a missing code; only an exact 0 counts as
        // success.
        return data.code != null && data.code == 0;
    }
}
