/*
 * Parses a protobuf TgSsp response and exposes it through the JsonResponse contract. parseBody
 * must run first, because every other method reads the fields it sets. A failed parse leaves
 * response null, so getCode gives -2, isSuccess false and isDataEmpty true.
 */
package ma.my.mh.m0.mj.mf.response;

import com.jd.tg.rmp.pubs.TgSsp;

import java.util.ArrayList;
import java.util.List;

import app.api.model.JsonResponse;

import okhttp3.ResponseBody;

public class JdAdResponse extends JsonResponse<JdAd, TgSsp.Response.Ad> {

    public TgSsp.Response.Ad ad;
    public TgSsp.Response response;

    @Override
    public Class<JdAd> getDataClass() {
        return JdAd.class;
    }

    @Override
    public int getCode() {
        return response == null ? -2 : response.getStatus();
    }

    @Override
    public List<TgSsp.Response.Ad> getItems() {
        // Status 0 yields a one-element list holding the stored ad; any other status, or a null
        // response, yields null rather than an empty list.
        if (response != null && response.getStatus() == 0) {
            List<TgSsp.Response.Ad> items = new ArrayList<>();
            items.add(ad);
            return items;
        }
        return null;
    }

    @Override
    public String getMessage() {
        return response == null ? "" : response.getMsg();
    }

    @Override
    public boolean isDataEmpty() {
        return response == null;
    }

    @Override
    public boolean isSuccess() {
        return response == null ? false : response.getStatus() == 0;
    }

    @Override
    public void parseBody(ResponseBody body) {
        // body.bytes() reads the whole body, which OkHttp allows only once per response. Any
        // exception is printed and swallowed, and the ad is stored only when the status is 0.
        try {
            response = TgSsp.Response.parseFrom(body.bytes());

            if (response != null && response.getStatus() == 0) {
                ad = response.getAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
