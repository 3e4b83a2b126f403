/*
 * Maps numeric site ids to ad providers and builds slots for callers. getProvider creates a
 * provider the first time ids 5, 15 or 10000 are asked for and caches it in a static map. load
 * gets a slot for the requested layout from that provider and hands it to a SiteLoadListener,
 * first fetching or attaching extra data for some layouts. destroyAll and preload act on the
 * cached providers.
 */
package ma.my.mh.m9.ad;

import com.evveza.ad.bean.sign.SignData;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.http.base.NewApiResponse;
import com.evveza.common.json.YYType;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.ad.core.AppContext;
import app.reader.cache.RewardCache;
import app.ad.core.http.HttpRequester;
import ma.my.mh.m9.ad.slot.AdProvider;
import ma.my.mh.m9.ad.slot.AdSlot2;
import ma.my.mh.m9.ad.banner.BannerRewardVideoAd;
import ma.my.mh.m9.m9.m8.config.AdSlotParams;
import app.reader.feature.reward.ad.slot.custom.CustomSiteAd;
import ma.my.mh.m9.m9.m8.screen.ScreenAdManager;
import urlsign.UrlSigner;
import ads.sdk.constants.AdErrorCode;
import app.reader.state.SignHelper;

public class AdRegistry {

    /**
     * Shared by all the static methods and filled lazily by getProvider; unknown site ids are
     * stored here with a null value.
     */
    private static final Map<Integer,AdProvider<?>> providers = new HashMap<>();

    public static AdProvider<?> getProvider(int siteId){

        AdProvider provider = providers.get(siteId);
        if(provider != null){
            return provider;
        }

        // A cached null, which is what an unknown id stored earlier returns, falls through to this
        // chain again; for ids other than 5, 15 and 10000 provider stays null, so getProvider(7)
        // caches and returns null on every call.
        if(siteId == 5){
            provider = new BannerRewardVideoAd();
        }
        else if(siteId == 15){
            provider = new ScreenAdManager();
        }
        else if(siteId == 10000){
            provider = new CustomSiteAd();
        }
       providers.put(siteId,provider);
       return provider;
    }

    public static void destroyAll(){
        // Null entries come from unknown site ids and are skipped. The map is not cleared, so
        // later getProvider calls return these same instances.
        for(Map.Entry<Integer, AdProvider<?>> entry : providers.entrySet()){
            if(entry.getValue() != null){
                entry.getValue().destroy();
            }
        }
    }

    public static void preload(){
        // Creates and caches the site 15 provider if needed, then asks it to load ahead of use.
        AdProvider provider = getProvider(15);
        if(provider != null){
            provider.load();
        }
    }

    /**
     * Layouts 5002 to 5005 put extra data into slot.state before the listener sees the slot. Every
     * other layout gets a bare slot from its site's provider. A site with no provider fails the load.
     */
    public static void load(AdSlotParams params, SiteLoadListener listener){
        // This lookup also fills the cache, so each later getProvider call in this method hits the
        // map.
        if(getProvider(params.siteId) == null){
            listener.onLoadFail(AdErrorCode.ERROR_CODE_DATA_NULL, AdErrorCode.MSG_DATA_NULL);
            return;
        }
        if(params.layout == 5002){
            Map<String,String> requestParams = new HashMap<>();
            // The user's sign count goes into the signed URL and is also passed to the request as
            // its parameters.
            requestParams.put("userPatchTotalCnt",""+ SignHelper.getUserSignCount(AppContext.getUserId()));
            String url =  UrlSigner.buildSignedUrl(AppContext.getContext(),
                    "https://api.reader.example/goway/act/app/sevenSignin/getConf",requestParams);
            Type responseType = new YYType<NewApiResponse<SignData>>(){}.getType();
            HttpRequester.request(AppContext.getContext(), url, requestParams, true, responseType, new NewApiListener<SignData>() {
                @Override
                public void onSuccess(SignData response) {
                  // The slot is created only once the response is in; a failed request reaches
                  // onLoadFail with the server's code and message instead.
                  AdSlot2 slot = getProvider(params.siteId).createSlot(params.layout);
                  slot.state = response;
                  listener.onSuccess(slot);
                }

                @Override
                public void onFailure(int err_code, String err_msg) {
                    listener.onLoadFail(err_code,err_msg);
                }
            });
            return;
        }
        else if(params.layout == 5003){
            AdSlot2 slot = getProvider(params.siteId).createSlot(params.layout);
            slot.state = AppContext.getMarker();
            listener.onSuccess(slot);
            return;
        }
        else if(params.layout == 5004){
            AdSlot2 slot = getProvider(params.siteId).createSlot(params.layout);
            slot.state = RewardCache.getInstance().getVipCfg();
            listener.onSuccess(slot);
            return;
        }
        else if(params.layout == 5005){
            AdSlot2 slot = getProvider(params.siteId).createSlot(params.layout);
            slot.state = RewardCache.getInstance().getWaBaoCfg();
            listener.onSuccess(slot);
            return;
        }
        // Layouts without extra data get the provider's slot as it is.
        listener.onSuccess( getProvider(params.siteId).createSlot(params.layout));
    }
}
