/*
 * Static helpers for the cash and coin account, each returning a DataRequest. A helper either
 * posts to a benefit endpoint through RequestSender or feeds a DataEmitter submitted to
 * TaskScheduler. Balances live in UserAssetCache, keyed by UserSession's user id: loadAccount
 * refreshes them from the server and notifyReward adds rewards to them. notifyReward builds its
 * notify request only after v.rewardToken() delivers a token, and loadPage simply forwards to v.
 */
package app.benefit;

import android.widget.Toast;

import com.lrz.coroutine.flow.net.RequestException;
import com.evveza.adreader.bean.RegisterBean;
import com.evveza.adreader.bean.cash.CashAccountBean;
import com.evveza.adreader.bean.cash.NotifyEntity;
import com.evveza.adreader.bean.cash.PurseWithDrawBean;
import com.evveza.common.BaseEntity;
import com.evveza.common.util.Util;

import java.util.UUID;

import app.common.log.DebugLogger;
import app.base.flow.request.DataEmitter;
import app.base.flow.request.DataRequest;
import app.base.flow.request.net.ErrorCallback;
import app.base.flow.request.net.JsonRequest;
import app.base.flow.request.net.RequestSender;
import app.task.core.scheduler.TaskScheduler;
import app.router.store.ObjectStore;
import ma.my.m9.chapterlist.ToastHelper;
import app.reader.core.data.common.UserSession;
import app.cache.key.MarkerTypeThree;
import app.cache.key.TypedPageKey;
import app.reader.state.AccountConf;
import app.reader.state.UserAssetCache;
import bus.event.core.EventCenter;

public final class CashAccountSupporter {

    /**
     * Returns the account balance: a server fetch when forced or when AccountConf has no coin
     * value, otherwise a request answered from UserAssetCache.
     */
    public static DataRequest loadAccount(RequestProvider v, boolean forceRefresh) {
        // The null check reads AccountConf, while the cached branch reads UserAssetCache, so both
        // stores must be kept in step for the cached path to be taken.
        if (forceRefresh || ObjectStore.AdConfigHolder.getInstance(AccountConf.class).getUserCoin() == null) {
            return RequestSender.create(new JsonRequest<CashAccountBean>() {
                        {
                            setUrl("https://api.reader.example/goway/benefit/app/account/getInfo");
                        }
            }).subscribe(data -> {
                // A response without data leaves the cached cash and coins untouched.
                if (data.getData() != null) {
                        UserAssetCache.setUserAmount(UserSession.getUserId(), data.getData().getCash());
                        UserAssetCache.setUserCoin(UserSession.getUserId(), data.getData().getCoins());
                }
            }).method(1);
        } else{
            // answer from the locally cached balance without a request
            DataEmitter req = new DataEmitter<CashAccountBean>() {
                    };
            // The handle is obtained from TaskScheduler before the entity is emitted below, so the
            // caller receives the same kind of DataRequest as on the network path.
            DataRequest api = TaskScheduler.submit(req);
            BaseEntity<CashAccountBean.CashAccount> entity = new CashAccountBean();
            entity.setData(new CashAccountBean.CashAccount());
            entity.getData().setCash(UserAssetCache.getUserAmount(UserSession.getUserId()));
            entity.getData().setCoins(UserAssetCache.getUserCoin(UserSession.getUserId()));
            req.next(entity);
            return api;
        }

    }

    /**
     * Posts for a reward token and maps the response to its string payload.
     */
    public static DataRequest loadRewardToken(RequestProvider v) {
        return RequestSender.create(new JsonRequest<BaseEntity<String>>() {
            {
                setUrl("https://api.reader.example/goway/benefit/app/reward/getToken");
            }
        }).map(e -> {
            // A missing entity or payload becomes a RequestException with code -1, which the error
            // callback below shows as a short toast.
            if (e == null || e.getData() == null) {
                throw new RequestException("领取失败，请重新尝试", -1);
            }
            return e.getData();
        }).error((ErrorCallback) e -> ToastHelper.show(
                Util.getApp(), e.getMessage(), Toast.LENGTH_SHORT)).POST();

    }


    /**
     * Posts for the withdrawal configuration with reqType set to "2"; errors are only logged with
     * their code.
     */
    public static DataRequest loadWithdrawConfig(RequestProvider v) {
        return RequestSender.create(new JsonRequest<PurseWithDrawBean>() {
                    {
                        setUrl("https://api.reader.example/goway/benefit/app/withdraw/getCfg");
                        addParam("reqType", "2");
                    }
        }).error((ErrorCallback) e-> DebugLogger.error("CashAccountSupporter", "code ="+e.getCode(),e))
                .POST();
    }

    /**
     * Reports a reward of amount under key token and returns a handle at once; the result or the
     * error arrives later through req.
     */
    public static DataRequest notifyReward(RequestProvider v, final int amount, String token, final int type) {
        DataEmitter req  = new DataEmitter<NotifyEntity>(){};
        DataRequest api = TaskScheduler.submit(req);
        // The notify request is created only inside the token subscription, so nothing is sent
        // until v.rewardToken() emits.
        v.rewardToken().subscribe(rewardToken ->
                 RequestSender.create(new JsonRequest<NotifyEntity>() {
                    {
                        setUrl("https://api.reader.example/goway/benefit/app/reward/notify");
                        addParam("key", token);
                        // A fresh id per call: the UUID's dashes are removed and it is lowercased,
                        // giving 32 hex characters.
                        addParam("transId", UUID.randomUUID().toString().replace("-", "").toLowerCase());
                        addParam("token", rewardToken);
                        addParam("ecpm", amount + "");
                    }
                }).error((ErrorCallback) e1 -> {
                     // Code 114015 triggers v.loadBenefitInfo() and code 115021 shows the server
                     // message; every error, these included, is forwarded to req.
                     if( e1.getCode() == 114015 ) {
                         v.loadBenefitInfo();
                    } else if( e1.getCode() == 115021 ) {
                        ToastHelper.show(
                                Util.getApp(), e1.getMessage(), Toast.LENGTH_SHORT);
                    }
                    req.next(e1);
                }).subscribe(e -> {
                             // A missing body or data throws with code -2, in which case neither
                             // the cache nor req is updated here.
                             if (e == null || e.getData() == null)
                                 throw new RequestException("领取失败，请重新尝试", -2);
                             if (e.getData().getRewardType() == 1) {
                                 // Reward type 1 adds to cash and type 2 adds to coins; for
                                 // example, cached cash 50 plus a rewardAmount of 10 stores 60.
                                 // Any other type changes no balance.
                                 int cash = UserAssetCache.getUserAmount(UserSession.getUserId()) + e.getData().getRewardAmount();
                                 UserAssetCache.setUserAmount(UserSession.getUserId(), cash);
                             }
                             else if (e.getData().getRewardType() == 2) {
                                 int coins = UserAssetCache.getUserCoin(UserSession.getUserId()) + e.getData().getRewardAmount();
                                 UserAssetCache.setUserCoin(UserSession.getUserId(), coins);
                             }
                             // Only the TypedPageKey post depends on a positive amount;
                             // MarkerTypeThree is posted every time, and the cache is already
                             // updated when either event goes out.
                             if ( e.getData().getRewardAmount() > 0)
                             EventCenter.getDefault().post(new TypedPageKey(e.getData().getRewardType(), type));
                             EventCenter.getDefault().post(new MarkerTypeThree());
                             req.next(e);
                         }
                         ).POST()
         );
        return api;
    }

    /**
     * Always asks v for the first page, passing 0 as the first argument.
     */
    public static DataRequest loadPage(RequestProvider v,String code, int type) {
        return v.loadPageData(0, code, type);
    }

    /**
     * Registers the account; a positive transAmount in the reply is recorded in AccountConf's
     * coin-change map under the current user id.
     */
    public static DataRequest register(RequestProvider v) {
       return RequestSender.create(new JsonRequest<RegisterBean>() {
           {
               setUrl("https://api.reader.example/goway/benefit/app/account/register");
           }
       }).subscribe(e -> {
           if (e != null && e.getData() != null && e.getData().getTransAmount() > 0) {
               ObjectStore.AdConfigHolder.getInstance(AccountConf.class).getCoinChange().put(UserSession.getUserId(),
                       e.getData().getTransAmount());
           }
       }).POST();
    }

}
