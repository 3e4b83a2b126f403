/*
 * Abstract wrapper for a JSON HTTP response. parseBody reads the OkHttp body as text and turns it
 * into the data class chosen by the subclass, using Util.Gson.fromJson. Subclasses supply code,
 * message, success flag and item list.
 */
package app.api.model;

import android.text.TextUtils;

import com.evveza.common.util.Util;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

public abstract class JsonResponse<B extends ResponseData, T> {
    public B data;

    public boolean isDataEmpty() {
        return data == null;
    }

    public B getData() {
        return data;
    }

    public abstract Class<B> getDataClass();

    public abstract int getCode();

    public abstract String getMessage();

    public abstract boolean isSuccess();

    public abstract List<T> getItems();

    public void parseBody(ResponseBody body) {
        try {
            // An OkHttp ResponseBody can be read only once, so callers must not consume it before
            // this. On empty text or an IOException, data keeps its previous value.
            String json = body.string();
            if (TextUtils.isEmpty(json)) {
                return;
            }
            data = Util.Gson.fromJson(json, getDataClass());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
