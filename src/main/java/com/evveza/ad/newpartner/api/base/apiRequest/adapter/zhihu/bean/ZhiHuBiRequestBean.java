/*
 * Top-level body of the ad request. The constructor fills every section except the slots, which
 * the caller adds to imp_info. It computes the ciphertext last, because getCiphertext reads
 * channel.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.zhihu.bean;

import com.evveza.ad.utils.AESUtil;
import com.evveza.ad.utils.Base64Utils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ZhiHuBiRequestBean {
    private String protocol_version;
    private String channel;
    private String request_id;
    private UserInfoBean user_info;

    public List<ImpInfoBean> imp_info;

    public DeviceInfoBean device_info;

    private String ciphertext;


    public ZhiHuBiRequestBean() {
        protocol_version = "1.0.0";
        channel = "1252";
        // A random UUID with its hyphens removed: 32 lowercase hex characters.
        request_id = UUID.randomUUID().toString().replace("-", "").toLowerCase();
        user_info = new UserInfoBean();
        imp_info = new ArrayList<>();
        device_info = new DeviceInfoBean();
        ciphertext = getCiphertext();
    }

    /**
     * Encrypts channel, domain and a timestamp in seconds with AES and returns the result
     * Base64-encoded, or an empty string if encryption returns null. For example, 1234567 ms gives
     * timestamp=1234. The timestamp is fixed when the bean is constructed, not when it is sent.
     */
    private String getCiphertext() {
        String sortInfo = "channel=" + channel + "&domain=" + "yymfxs" + "&timestamp=" + System.currentTimeMillis() / 1000;
        byte[] key = "YOUR_ZHIHU_AES_KEY".getBytes(StandardCharsets.UTF_8);
        byte[] encrypt = AESUtil.encrypt(key, sortInfo);
        if (null == encrypt) {
            return "";
        }
        return Base64Utils.encode(encrypt);
    }
}
