package com.evveza.ad;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/**
 * Starts the ad SDK for a test as YYAdTools.initYYAdSdk does at app start: the SDK's context is
 * the application, the user is user 1 who agreed to the privacy terms, and every other answer is
 * the plain default (no VIP, no pops).
 */
public final class TestAdSdk {

    private TestAdSdk() {
    }

    public static void init() {
        Application app = RuntimeEnvironment.getApplication();
        YYAdSdk.Listener listener = (YYAdSdk.Listener) Proxy.newProxyInstance(YYAdSdk.Listener.class.getClassLoader(),
                new Class<?>[] {YYAdSdk.Listener.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    String name = method.getName();
                    if (type == Context.class || type == Application.class) {
                        return app;
                    }
                    if ("getUserId".equals(name)) {
                        return "1";
                    }
                    if ("isUserAgreePrivacy".equals(name)) {
                        return true;
                    }
                    if (type == String.class) {
                        return "";
                    }
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == int.class) {
                        return 0;
                    }
                    if (type == long.class) {
                        return 0L;
                    }
                    return null;
                });
        YYAdSdk.init(new YYAdConfig.Builder().setDebug(false).build(), listener);
    }
}
