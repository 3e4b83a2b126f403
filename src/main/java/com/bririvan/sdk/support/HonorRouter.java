/*
 * Launches a deeplink on Honor devices by querying the router ContentProvider with a JSON
 * selection and reading a numeric code from the extras of the returned cursor.
 * launchViaHonorRouter does not throw: every precondition failure, null result or caught exception
 * ends in a RouterResult with success false and a reason in detail. isHonorDevice lets callers
 * decide whether to try this path, matching "honor" anywhere in the brand, manufacturer or build
 * fingerprint.
 */
package com.bririvan.sdk.support;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bririvan.sdk.util2.Logger;

import org.json.JSONObject;

/**
 * 荣耀端侧跳转适配器。
 * <p>
 * 通过向荣耀跳转组件的 ContentProvider 提交 deeplink 拉起用户端：
 * <pre>
 * Uri    = content://com.hihonor.id.router.routercontentprovider/deeplinkStart?routeAuthority=com.hihonor.mms.ads.remote
 * Method = query（参数放在 selection 字段，此处设置为 JSON：{"deepLink":"xxx","pkgName":"yyy"}）
 * Extra  = 返回码：code == 0 表示拉起成功
 * </pre>
 */
public class HonorRouter {

    /** 荣耀跳转组件 ContentProvider 的授权地址。 */
    private static final String HONOR_ROUTER_URI =
            "content://com.hihonor.id.router.routercontentprovider/deeplinkStart?routeAuthority=com.hihonor.mms.ads.remote";

    /** 是否为荣耀设备：基于 {@link Build#BRAND}、{@link Build#MANUFACTURER} 或 {@link Build#FINGERPRINT} 判定。 */
    public static boolean isHonorDevice() {
        // Each field goes through containsIgnoreCase, so a brand of "HONOR" or a fingerprint
        // containing "Honor/" both match. Empty or null fields simply do not match.
        return containsIgnoreCase(Build.BRAND, "honor")
                || containsIgnoreCase(Build.MANUFACTURER, "honor")
                || containsIgnoreCase(Build.FINGERPRINT, "honor");
    }

    /**
     * 拉起结果。
     */
    public static class RouterResult {
        /**
         * 是否拉起成功（内部标识：返回码 code == 0）。
         */
        public boolean success;

        /**
         * 方案返回码：code == 0 拉起成功。
         */
        public int code;

        /**
         * 结果描述，调用异常或返回非 0 时为错误描述。
         */
        public String detail;

        @Override
        public String toString() {
            return "success=" + success + ", code=" + code + ", detail=" + detail;
        }
    }

    /**
     * 通过荣耀跳转组件拉起 deeplink。
     *
     * @param context           调用方 Context，用于获取 ContentResolver 提交 query。
     * @param deepLink          需要拉起的 deeplink URL；将作为 query 参数的 deepLink 字段。
     * @param targetPackageName 可选，对应 query 参数的 pkgName 字段；可传 null/空。
     * @return 拉起结果。任何异常/非 0 返回码均视为失败（已打印日志）。
     */
    public static RouterResult launchViaHonorRouter(Context context, String deepLink, String targetPackageName) {
        // success starts false and code starts at 0, so on the early-return paths code reads 0
        // while success is false. Only success tells the outcome.
        RouterResult result = new RouterResult();
        Logger.logDebug("==== " + "launchViaHonorRouter start ====");
        Logger.logDebug("  deepLink            = " + deepLink);
        Logger.logDebug("  targetPackageName   = " + targetPackageName);
        Logger.logDebug("  HONOR_ROUTER_URI    = " + HONOR_ROUTER_URI);
        if (context == null) {
            result.detail = "context is null";
            Logger.logError("context is null");
            return result;
        }
        if (TextUtils.isEmpty(deepLink)) {
            result.detail = "deepLink is empty";
            Logger.logError("deepLink is empty");
            return result;
        }

        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null) {
                result.detail = "ContentResolver is null";
                Logger.logError("ContentResolver is null");
                return result;
            }

            // 组装 selection：JSON 格式，字段名 "deepLink" / "pkgName"。
            JSONObject paramJson = new JSONObject();
            paramJson.put("deepLink", deepLink);
            // A null package name becomes an empty string, so the JSON always carries both keys.
            paramJson.put("pkgName", targetPackageName == null ? "" : targetPackageName);
            String selection = paramJson.toString();
            Logger.logDebug("  selection JSON      = " + selection);

            Uri uri = Uri.parse(HONOR_ROUTER_URI);
            // The JSON travels in the selection argument while projection, selection args and sort
            // order are null. Only the cursor's extras are read afterwards, never its rows.
            cursor = resolver.query(uri, null, selection, null, null);
            if (cursor == null) {
                result.detail = "cursor is null — 通道不可用（非荣耀设备/组件被禁用/未授权）";
                Logger.logDebug("cursor is null — 通道不可用（非荣耀设备/组件被禁用/未授权）");
                return result;
            }

            Bundle extras = cursor.getExtras();
            if (extras == null) {
                result.detail = "cursor extras is null";
                Logger.logDebug("cursor extras is null");
                return result;
            }

            // A missing key yields -1, which counts as failure, as does any code other than 0.
            int code = extras.getInt("code", -1);
            result.code = code;
            // code == 0 表示拉起成功；其他按失败处理。
            result.success = (code == 0);
            result.detail  = result.success ? "拉起成功" : ("拉起失败，返回码=" + code);

            Logger.logDebug("  return code         = " + code + "  (0 = 成功)");

            // 收集全部 extras 以便后续排查。
            for (String k : extras.keySet()) {
                // Used for logging only; nothing in this loop affects the result.
                Logger.logWarn("  extras[" + k + "] = " + extras.get(k));
            }
            Logger.logDebug("==== " + "launchViaHonorRouter done: " + (result.success ? "SUCCESS" : "FAIL") + " ====");
        } catch (Throwable t) {
            // getMessage() may be null, which gives a detail of "exception: null".
            result.detail = "exception: " + t.getMessage();
            Logger.logError("launchViaHonorRouter exception" + t);
        } finally {
            // Runs on every exit after the query, including the early returns for missing extras,
            // so this method closes any cursor it obtained.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignore) {}
            }
        }
        return result;
    }

    public static boolean containsIgnoreCase(String value, String target) {
        // Only value is lowercased, so target must already be lowercase. For example,
        // containsIgnoreCase("HONOR", "Honor") returns false.
        return !TextUtils.isEmpty(value) && value.toLowerCase().contains(target);
    }
}
