/*
 * Extends FileProvider so that, when the provider is created, it also registers
 * AppLifecycleMonitor's lifecycle callbacks on the Application. Any registration error is only
 * logged, and FileProvider's own onCreate result is returned unchanged.
 */
package com.bririvan.sdk.common.utils;

import android.app.Application;
import android.content.Context;

import androidx.core.content.FileProvider;

import com.bririvan.sdk.aggregate.AppLifecycleMonitor;
import com.bririvan.sdk.util2.Logger;

/**
 * 自定义 FileProvider，创建时注册全局生命周期监听。
 */
public class SdkFileProvider extends FileProvider {
    @Override
    public boolean onCreate() {
        boolean created = super.onCreate();
        try {
            Context context = getContext();
            // The instanceof check guards the cast; without an Application nothing is registered.
            if (context != null && context.getApplicationContext() instanceof Application) {
                AppLifecycleMonitor.getInstance().registerLifecycleCallbacks((Application) context.getApplicationContext());
            }
        } catch (Throwable e) {
            Logger.logSilent("SdkFileProvider 注册全局生命周期异常 : " + e);
        }
        return created;
    }
}
