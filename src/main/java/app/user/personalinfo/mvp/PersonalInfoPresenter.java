/*
 * Fetches personal info and TTS button config and forwards them to the view. loadPersonalInfo
 * posts a tagged form request whose result is parsed into PersonalInfoResponse; cancel() drops
 * only that tagged request, not the TTS one. loadTtsConfig goes through ReadApi and routes every
 * outcome into postTtsConfig, which updates the view through YYHandler.runOnUi only when a config
 * was parsed.
 */
package app.user.personalinfo.mvp;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.TtsBtnConfigBean;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.ad.api.ApiEngine;
import com.evveza.common.YYHandler;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.user.personalinfo.bean.PersonalInfoResponse;
import app.config3.JsonUtils;

public class PersonalInfoPresenter implements PersonalInfoContract.Presenter {
    public PersonalInfoContract.View2 view;
    public String requestTag = "psersonal_info";

    public PersonalInfoPresenter(PersonalInfoContract.View2 view) {
        this.view = view;
        // The view must be non-null at construction, since setPresenter is called at once.
        this.view.setPresenter(this);
    }

    @Override
    public void cancel() {
        if(requestTag != null)
            HttpEngine.getInstance().cancel(requestTag);
    }

    @Override
    public void loadPersonalInfo() {
        HashMap<String, String> params = new HashMap<>();
        // The request has no parameters; the empty map is used both for building the URL and as
        // the form body.
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 58, params);
        ApiEngine.postFormASyncWithTag(requestTag, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    Type type = new TypeToken<PersonalInfoResponse>() {
                    }.getType();
                    PersonalInfoResponse personalInfoResponse = (PersonalInfoResponse) JsonUtils.parseByType(response.getData(), type);
                    if(view != null)
                        view.showPersonalInfo(personalInfoResponse);
                } else {
                    if(view != null)
                        view.loadError(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(view != null)
                    view.loadError(code, "网络错误，请检查网络");
            }
        }, true);
    }

    @Override
    public void loadTtsConfig() {
        // Reads view.getContext() before any request, so this needs a non-null view, unlike the
        // callbacks.
        ReadApi.instance().getTTSConfig(view.getContext(), new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    try {
                        TtsBtnConfigBean configBean = JsonUtils.parseByClass(response.getData(), TtsBtnConfigBean.class);
                        postTtsConfig(configBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        postTtsConfig(null);
                    }
                } else {
                    postTtsConfig(null);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                postTtsConfig(null);
            }
        });
    }

    private void postTtsConfig(TtsBtnConfigBean ttsBtnConfig) {
        // A null config, from any failure path, shows nothing and leaves the button as it was;
        // otherwise the button shows only when both flags are true, so ttsBtnOpen true with
        // ttsVipBtnOpen false gives showTtsButton(false).
        if (view != null && ttsBtnConfig != null) {
            YYHandler.getInstance().runOnUi(() -> {
                boolean displayBtn = ttsBtnConfig.ttsBtnOpen() && ttsBtnConfig.ttsVipBtnOpen();
                view.showTtsButton(displayBtn);
            });
        }
    }
}
