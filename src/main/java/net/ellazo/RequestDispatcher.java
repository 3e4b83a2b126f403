/*
 * Declares three ways to send a Request2 with an opaque user context: blocking, asynchronously
 * through a Future with a Handler and Callback, or as a Connection.
 */
package net.ellazo;

import android.os.Handler;

import anetwork.channel.aidl.Connection;

import java.util.concurrent.Future;

/**
 * 请求发送接口：同步、异步及连接方式
 * */
public interface RequestDispatcher {
    public HttpResponse sendSync(Request2 request, Object userContext);
    public Future<HttpResponse> sendAsync(Request2 request, Object userContext, Handler callbackHandler, Callback callback);
    public Connection openConnection(Request2 request, Object userContext);
}
