package app.benefit;

import com.evveza.adreader.bean.cash.CashAccountBean;
import com.evveza.common.YYUtils;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiResponse;

import app.base.task.core.AsyncTask2;
import app.config3.JsonUtils;
import app.reader.core.data.common.UserSession;
import app.reader.state.AccountConf;
import app.reader.state.UserAssetCache;
import app.router.store.ObjectStore;
import app.task.core.scheduler.TaskScheduler;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A page that shows the user's benefit account. loadCashAccount asks the account service when
 * forced or while nothing is cached yet, and keeps the answered cash and coins in UserAssetCache
 * for the current user; otherwise it answers from that cache.
 */
public interface RequestProvider {
    String URL_CASH_ACCOUNT = "https://api.reader.example/goway/benefit/app/account/getInfo";

    default AsyncTask2<CashAccountBean> loadCashAccount(boolean forceRefresh) {
        return TaskScheduler.create(new AsyncTask2<CashAccountBean>() {
            @Override
            public CashAccountBean submit() {
                if (!forceRefresh && ObjectStore.AdConfigHolder.getInstance(AccountConf.class).getUserCoin() != null) {
                    return new CashAccountBean(UserAssetCache.getUserAmount(UserSession.getUserId()),
                            UserAssetCache.getUserCoin(UserSession.getUserId()));
                }
                Request request = new Request.Builder().url(URL_CASH_ACCOUNT).post(new FormBody.Builder().build()).build();
                try (Response response = HttpEngine.getInstance().getOkHttpClient().newCall(request).execute()) {
                    ApiResponse apiResponse = response.body() == null ? null
                            : YYUtils.stringToObject(response.body().string(), ApiResponse.class);
                    if (apiResponse == null || apiResponse.getCode() != 0 || apiResponse.getData() == null) {
                        return null;
                    }
                    CashAccountBean bean = JsonUtils.fromJson(apiResponse.getData(), CashAccountBean.class);
                    if (bean != null) {
                        UserAssetCache.setUserAmount(UserSession.getUserId(), bean.getCash());
                        UserAssetCache.setUserCoin(UserSession.getUserId(), bean.getCoins());
                    }
                    return bean;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });
    }
}
