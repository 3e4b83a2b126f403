/*
 * Adapts a parsed AdResponse to the generic JSON response type: items come from its data list,
 * code and message pass through, and success means the code equals 1.
 */
package ad.vivo.nativead;

import app.api.model.JsonResponse;

import java.util.List;

public class VivoNativeAdAdapter extends JsonResponse<AdResponse, AdResponse.AdItem> {
    @Override
    public Class<AdResponse> getDataClass() {
        return AdResponse.class;
    }

    @Override
    public List<AdResponse.AdItem> getItems() {
        return this.data.data;
    }

    @Override
    public int getCode() {
        return this.data.code;
    }

    @Override
    public String getMessage() {
        return this.data.message;
    }

    @Override
    public boolean isSuccess() {
        return this.data.code == 1;
    }
}
