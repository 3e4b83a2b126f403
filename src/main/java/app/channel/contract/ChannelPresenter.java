/*
 * Loads one channel's info for action 62 and reports the outcome to a ChannelContract.View2. Every
 * request is sent under the fixed tag, so cancel stops any that are pending.
 */
package app.channel.contract;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.ad.api.ApiEngine;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import app.config3.JsonUtils;
import app.channel.model.ChannelInfo;

public class ChannelPresenter implements ChannelContract.Presenter {

    public String tag = "bspa_info";

    public ChannelContract.View2 view;

    /**
     * The view must be non-null here, since the presenter registers itself on it right away.
     */
    public ChannelPresenter(ChannelContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void cancel() {
        if (tag != null) HttpEngine.getInstance().cancel(tag);
    }

    @Override
    public void loadChannel(int id) {
        Map<String, String> params = new HashMap<>();
        // The channel id is sent as its decimal string, for example 7 becomes "7".
        params.put("chanId", id+"");
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 62, params);
        ApiEngine.postFormASyncWithTag(tag, url, params, new ApiListener() {
            @Override
            public void onFailure(int errCode, String message) {
                // A transport failure is reported as no network, with the engine's error code and
                // message.
                if (view != null) {
                    view.loadErrorNoNet(errCode, message);
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    // Gson parses the data into ChannelInfo; a null result with code 0 is reported
                    // as loadErrorNoData(0, "data is null").
                    ChannelInfo data = JsonUtils.fromJson(response.getData(), new TypeToken<ChannelInfo>() {
                    }.getType());
                    if (view != null) {
                        if (data != null) {
                            view.loadSuccess(data);
                        }else {
                            view.loadErrorNoData(response.getCode(), "data is null");
                        }
                    }
                } else {
                    if (view != null) {
                        // Any nonzero response code goes to the view as no data, together with the
                        // server's message.
                        view.loadErrorNoData(response.getCode(), response.getMsg());
                    }
                }
            }
        }, true);

    }
}
