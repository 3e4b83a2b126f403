package app.core.main.ui.splash;

import android.content.Context;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.service.api.AppApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.util.manager.AppBasicInfoManager;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import ads.sdk.core.base.app.AppConfig;
import app.config3.JsonUtils;

/**
 * Presenter of the splash. Server answers come back on background threads; the view hears them
 * on the main thread.
 */
public class SplashAdController implements SplashContract.SplashPresenter {

    private final SplashContract.SplashView view;
    private boolean loginRequested;

    public SplashAdController(SplashContract.SplashView view) {
        this.view = view;
        view.setPresenter(this);
    }

    private Context context() {
        return EvveZaApplication.getContext();
    }

    @Override public void requestSplash() {
        if (loginRequested) {
            return;
        }
        loginRequested = true;
        UserApi.instance().autoLogin(context(), new ApiListener() {
            @Override public void onFailure(int code, String msg) {
                YYHandler.getInstance().runOnUi(view::authLoginSuccess);
            }

            @Override public void onResponse(ApiResponse apiResponse) {
                if (apiResponse.getCode() == 0) {
                    UserApi.instance().saveLogin(apiResponse.getData());
                }
                YYHandler.getInstance().runOnUi(view::authLoginSuccess);
            }
        });
    }

    @Override public void loadUserData() {
        UserApi.instance().getUserInfo(context(), null);
    }

    @Override public void showSplash() {
        AppApi.instance().getPullActAward(context(), new ApiListener() {
            @Override public void onFailure(int code, String msg) {
                YYHandler.getInstance().runOnUi(view::onGetPullActAwardFinish);
            }

            @Override public void onResponse(ApiResponse apiResponse) {
                YYHandler.getInstance().runOnUi(view::onGetPullActAwardFinish);
            }
        });
    }

    @Override public void getAppInfo() {
        AppApi.instance().getAppBasicInfo(context(), new ApiListener() {
            @Override public void onFailure(int code, String msg) {
            }

            @Override public void onResponse(ApiResponse apiResponse) {
                if (apiResponse.getCode() != 0) {
                    return;
                }
                AppBasicInfo info = JsonUtils.fromJson(apiResponse.getData(), AppBasicInfo.class);
                if (info == null) {
                    return;
                }
                AppBasicInfoManager.getInstance().setBasicInfo(info);
                YYHandler.getInstance().runOnUi(view::getAppInfoSuccess);
            }
        });
    }

    @Override public void loadConfig() {
        AppConfig.getInstance().reload();
    }
}
