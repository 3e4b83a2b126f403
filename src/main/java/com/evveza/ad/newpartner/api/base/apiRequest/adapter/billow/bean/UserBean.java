/*
 * Holds the user id read from YYAdSdk when the bean is created.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.billow.bean;

import com.evveza.ad.YYAdSdk;

public class UserBean {

    public String userID = YYAdSdk.getUserId();

}
