package com.evveza.common.http.base;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * What a request sent, kept with it so that a failure can be logged with the request.
 */
public class ApiLogBean {

    public final String requestTime;
    public final String requestUrl;
    public final String requestParams;

    public ApiLogBean(String requestUrl, Map<String, String> params) {
        this.requestTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        this.requestUrl = requestUrl;
        this.requestParams = params == null ? "" : params.toString();
    }
}
