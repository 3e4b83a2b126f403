/*
 * Keeps a registry of partner ad adapters keyed by partner code, filled once per instance by an
 * initializer block. Callers fetch an adapter through a slot's cp field, check whether a code is
 * registered, and set each adapter's allocation ratio one at a time or reset all of them to 1.0.
 * isDirectPartner combines adapter type checks on cp with literal checks on realCp.
 */
package com.evveza.api.partener;

import java.util.HashMap;
import java.util.Map;

import adsdk.core.api.base.ApiAdapter;
import app.ad.sdk.core.slot.ApiSlot;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.BaseApiAdapter;
import adsdk.core.api.partner.jumo.JumoApiAdapter;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.pdd.PddApiAdapter;

/**
 * 代理商API总控中心
 */
public class ApiManager {

    /**
     * Each adapter is constructed with the same string as its key.
     */
    public Map<String, BaseApiAdapter> providers = new HashMap<String, BaseApiAdapter>() {{

        put("pdd", new PddApiAdapter("pdd"));
        put("kdxf", new adsdk.core.api.partner.kdxf.KdxfApiAdapter("kdxf"));
        put("yj", new adsdk.core.api.partner.yj.YjApiAdapter("yj"));
        put("bx", new adsdk.core.api.partner.bx.BxApiAdapter("bx"));
        put("lx", new adsdk.core.api.partner.lx.LxApiAdapter("lx"));
        put("meituan", new adsdk.core.api.partner.meituan.MeituanApiAdapter("meituan"));
        put("jumo", new JumoApiAdapter("jumo"));
        put("jixin", new adsdk.core.api.partner.jixin.JixinApiAdapter("jixin"));
        put("evveza", new adsdk.core.api.partner.own.OwnApiAdapter("evveza"));
        put("toutiaoapi", new adsdk.core.api.partner.toutiao.ToutiaoApiAdapter("toutiaoapi"));
        put("huaweiapi", new adsdk.core.api.partner.huawei.HuaweiApiAdapter("huaweiapi"));
        put("tairui", new adsdk.core.api.partner.tairui.TairuiApiAdapter("tairui"));
        put("360api", new adsdk.core.api.partner.api360.Api360Adapter("360api"));
        put("jdtgapi", new adsdk.core.api.partner.jdtg.JdtgApiAdapter("jdtgapi"));
        put("zyghapi", new adsdk.core.api.partner.zygh.ZyghApiAdapter("zyghapi"));
        put("pexinapi", new adsdk.core.api.partner.pexin.PexinApiAdapter("pexinapi"));
        put("yydsp", new adsdk.core.api.partner.dsp.DspApiAdapter("yydsp"));
        put("local_api_ad", new adsdk.core.api.partner.local.LocalApiAdapter("local_api_ad"));
    }};

    /**
     * 根据slot获取对应的代理商适配器
     */
    public ApiAdapter getAdapter(ApiSlot slot) {
        // Returns null when slot.cp is not a key, so callers get no adapter for unregistered
        // codes.
        return providers.get(slot.cp);
    }

    public boolean isHuaweiApi(String cp) {
        // Compares the literal code only and does not consult the map.
        return "huaweiapi".equals(cp);
    }

    public boolean isSupported(String cp) {
        return providers.containsKey(cp);
    }

    public boolean isDirectPartner(String cp, String realCp) {
        // True if cp maps to the Pdd or Meituan adapter, or if realCp is "yytsapi" or "qhapi"
        // whatever cp is. An unknown cp yields null, which fails both instanceof checks.
        BaseApiAdapter adapter = providers.get(cp);
        if (adapter instanceof PddApiAdapter) {
            return true;
        }

        if (adapter instanceof adsdk.core.api.partner.meituan.MeituanApiAdapter) {
            return true;
        }

        if ("yytsapi".equals(realCp)) {
            return true;
        }

        if ("qhapi".equals(realCp)) {
            return true;
        }

        return false;
    }

    /**
     * 重置所有比例为默认值 1.0F
     */
    public void resetRatios() {
        for (Map.Entry<String, BaseApiAdapter> entry : providers.entrySet()) {
            BaseApiAdapter adapter = entry.getValue();
            // Skips entries whose value is null.
            if (adapter != null) {
                adapter.setRatio(1.0F);
            }
        }
    }

    /**
     * 为指定 CP 设置分配比例
     */
    public void setRatio(String cp, float ratio) {
        BaseApiAdapter adapter = providers.get(cp);
        // An unregistered cp is ignored, and no adapter is created for it.
        if (adapter == null) return;
        adapter.setRatio(ratio);
    }
}
