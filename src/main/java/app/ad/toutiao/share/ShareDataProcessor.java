/*
 * Maps a parsed ShareLinkResponse onto the JsonResponse contract. The code passes through, success
 * means code 0, desc becomes the message, and the single ShareData payload becomes the item list.
 */
package app.ad.toutiao.share;

import java.util.ArrayList;
import java.util.List;

import app.api.model.JsonResponse;

public class ShareDataProcessor extends JsonResponse<ShareLinkResponse, ShareLinkResponse.ShareData> {

    @Override
    public Class<ShareLinkResponse> getDataClass() {
        return ShareLinkResponse.class;
    }

    @Override
    public int getCode() {
        return data.code;
    }

    /**
     * Returns null, not an empty list, when the payload is missing; otherwise a one-element list.
     */
    @Override
    public List<ShareLinkResponse.ShareData> getItems() {
        if (data.data == null) {
        return null;

    }

    List<ShareLinkResponse.ShareData> result = new ArrayList<>();

        result.add(data.data);
        return result;
}

    @Override
    public String getMessage() {
        return data.desc;
    }

    @Override
    public boolean isSuccess() {
        return data.code == 0;
    }
}
