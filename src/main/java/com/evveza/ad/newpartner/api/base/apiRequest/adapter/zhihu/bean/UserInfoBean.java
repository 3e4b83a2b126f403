/*
 * Holds the SDK user id, read from YYAdSdk once at construction.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.zhihu.bean;

import com.evveza.ad.YYAdSdk;

public class UserInfoBean {
    private String id;

    public UserInfoBean() {
        this.id = YYAdSdk.getUserId();
    }

}
