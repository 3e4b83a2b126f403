/*
 * Keeps a shared app package list and a dislike-reason map, each replaceable through its setter.
 * Each getter returns built-in defaults when its value is null or empty.
 */
package com.bririvan.sdk.config;

import com.bririvan.sdk.util2.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultConfig {

    public static volatile List<String> appList = new ArrayList<>();
    public static volatile Map<Integer, String> dislikeReasons = new HashMap<>();

    public static List<String> getDefaultAppList() {
        // The volatile field is read once into a local, so the check and the returned list are the
        // same object even if setAppList runs meanwhile.
        List<String> tempList = appList;
        try {
            if (null == tempList || tempList.isEmpty()) {
                tempList = new ArrayList<>();
                tempList.add("com.taobao.taobao");
                tempList.add("com.jingdong.app.mall");
                tempList.add("com.sankuai.meituan");
                tempList.add("com.sankuai.meituan.takeoutnew");
                tempList.add("com.taobao.idlefish");
                tempList.add("com.smile.gifmaker");
                tempList.add("com.kuaishou.nebula");
                tempList.add("com.baidu.searchbox");
                tempList.add("com.eg.android.AlipayGphone");
                tempList.add("com.aliyun.tongyi");
                tempList.add("com.xunmeng.pinduoduo");
                tempList.add("com.ss.android.ugc.aweme.lite");
                tempList.add("com.ss.android.ugc.aweme");
                tempList.add("com.ss.android.article.news");
                tempList.add("com.ss.android.ugc.livelite");
                // Storing the defaults back means later calls return this list without rebuilding
                // it. Callers get the shared object itself, so any change they make alters the
                // field.
                appList = tempList;
                Logger.logError("app启动使用默认值");
            }
        } catch (Throwable throwable) {
            Logger.logError("添加默认app启动列表异常: " + throwable);
        }
        // If an exception occurs, whatever tempList holds at that moment is returned: the original
        // value or a partly filled list.
        return tempList;
    }

    public static Map<Integer, String> getDefaultDislikeReasons() {
        Map<Integer, String> tempMap = dislikeReasons;
        try {
            // A null or empty map gets reason codes 101 to 104 and is stored back, as with the app
            // list, but without a log line.
            if (null == tempMap || tempMap.isEmpty()) {
                tempMap = new HashMap<>();
                tempMap.put(101, "不感兴趣");
                tempMap.put(102, "已经看过了");
                tempMap.put(103, "广告质量差");
                tempMap.put(104, "屏蔽此类广告");
                dislikeReasons = tempMap;
            }
        } catch (Throwable throwable) {
            Logger.logError("补充默认Dislike 列表异常: " + throwable);
        }
        return tempMap;
    }

    /**
     * A null or empty value is accepted here, and the next getter call replaces it with the
     * defaults.
     */
    public static void setAppList(List<String> list) {
        DefaultConfig.appList = list;
    }

    public static void setDislikeReasons(Map<Integer, String> reasons) {
        DefaultConfig.dislikeReasons = reasons;
    }
}
