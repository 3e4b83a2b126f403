/*
 * Describes the host app (package, name, categories, versions) as an immutable value that
 * serializes to JSON. It is built through Builder: setters fill the strings, mapping null to
 * empty. Categories has no setter, so it is filled by adding to the builder's public list. build()
 * copies everything into a new AppInfo, and the constructor copies the category list into an
 * unmodifiable one, so the built object does not change when the builder's list does. toJson omits
 * empty values; EMPTY, also returned by getEmpty, is the shared all-empty instance.
 */
package com.bririvan.sdk.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用基础信息类
 * 采用Builder模式实现
 */
public final class AppInfo {

    /**
     * 包名
     */
    public final String packageName;

    /**
     * 应用名称
     */
    public final String appName;

    /**
     * 应用分类
     */
    public final List<String> categories;

    /**
     * 应用版本
     */
    public final String appVersion;

    /**
     * 应用商店版本
     */
    public final String appStoreVersion;

    /**
     * 通过Builder构建
     */
    public AppInfo(Builder builder, AppInfoBuilderTag tag) {
        // The tag is not read; build() passes null here.
        this(builder);
    }

    /**
     * 默认构造函数，创建空的AppInfo实例
     */
    public AppInfo() {
        this.packageName = "";
        this.appName = "";
        // Uses the immutable empty list, so the default instance has read-only categories just
        // like a built one.
        this.categories = Collections.emptyList();
        this.appVersion = "";
        this.appStoreVersion = "";
    }

    /**
     * AppInfo构建器
     */
    public static final class Builder {
        /**
         * 应用包名
         */
        public String packageName = "";

        /**
         * 应用名称
         */
        public String appName = "";

        /**
         * 应用分类列表
         */
        public List<String> categories = new ArrayList<>();

        /**
         * 应用版本
         */
        public String appVersion = "";

        /**
         * 应用商店版本
         */
        public String appStoreVersion = "";

        public Builder(AppInfoBuilderTag tag) {
            this();
        }

        public static String getPackageName(Builder builder) {
            return builder.packageName;
        }

        public static String getAppName(Builder builder) {
            return builder.appName;
        }

        public static List<String> getCategories(Builder builder) {
            return builder.categories;
        }

        public static String getAppVersion(Builder builder) {
            return builder.appVersion;
        }

        public static String getAppStoreVersion(Builder builder) {
            return builder.appStoreVersion;
        }

        public Builder() {}

        /**
         * 设置应用名称
         * @param appName 应用名称
         * @return Builder实例
         */
        public Builder setAppName(String appName) {
            // Null becomes "" here and in the other setters, so toJson can call isEmpty on every
            // string field.
            this.appName = appName != null ? appName : "";
            return this;
        }

        /**
         * 设置应用商店版本
         * @param appStoreVersion 应用商店版本
         * @return Builder实例
         */
        public Builder setAppStoreVersion(String appStoreVersion) {
            this.appStoreVersion = appStoreVersion != null ? appStoreVersion : "";
            return this;
        }

        /**
         * 设置应用版本
         * @param appVersion 应用版本
         * @return Builder实例
         */
        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion != null ? appVersion : "";
            return this;
        }

        /**
         * 设置应用包名
         * @param packageName 应用包名
         * @return Builder实例
         */
        public Builder setPackageName(String packageName) {
            this.packageName = packageName != null ? packageName : "";
            return this;
        }

        /**
         * 构建AppInfo实例
         * @return AppInfo实例
         */
        public AppInfo build() {
            // Each call takes a fresh snapshot; the builder keeps its values and its list, so it
            // can be reused.
            return new AppInfo(this, null);
        }
    }

    /**
     * 构造函数，接收Builder
     * @param builder Builder实例
     */
    public AppInfo(Builder builder) {
        this.packageName = Builder.getPackageName(builder);
        this.appName = Builder.getAppName(builder);
        // The list is copied before it is wrapped, so later adds through the builder do not show
        // here. Example: build with ["game"], then add "tool" to the builder, and this AppInfo
        // still lists only "game".
        this.categories = Collections.unmodifiableList(new ArrayList<>(Builder.getCategories(builder)));
        this.appVersion = Builder.getAppVersion(builder);
        this.appStoreVersion = Builder.getAppStoreVersion(builder);
    }

    /**
     * 获取空的AppInfo实例
     * @return 空的AppInfo实例
     */
    public static AppInfo getEmpty() {
        return EMPTY;
    }

    public static final AppInfo EMPTY = new AppInfo();

    /**
     * 创建新的Builder实例
     * @return Builder实例
     */
    public static Builder newBuilder() {
        return new Builder(null);
    }

    /**
     * 将AppInfo转换为JSON对象
     * @return JSON对象
     */
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            if (!packageName.isEmpty()) jo.put("packageName", packageName);
            if (!appName.isEmpty()) jo.put("appName", appName);

            // The list is written in list order as a JSON array under the singular key "category",
            // and it is left out when empty.
            if (!categories.isEmpty()) {
                JSONArray jsonCategories = new JSONArray();
                for (String category : categories) {
                    jsonCategories.put(category);
                }
                jo.put("category", jsonCategories);
            }

            if (!appVersion.isEmpty()) jo.put("appVersion", appVersion);
            if (!appStoreVersion.isEmpty()) jo.put("appStoreVersion", appStoreVersion);
        } catch (Exception e) {
            // Exceptions from put are printed and swallowed; whatever was added before the failure
            // is still returned.
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
