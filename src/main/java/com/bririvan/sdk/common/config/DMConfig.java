/*
 * Keeps one process-wide PermissionConfig in a static field. The default is an anonymous subclass
 * whose overrides each only call super, so it answers exactly like the PermissionConfig defaults.
 * setPermission replaces that shared reference for every DMConfig instance, and
 * getPermissionConfig reads the same field.
 */
package com.bririvan.sdk.common.config;

import java.util.List;

/**
 * SDK所有的对外统一的权限配置
 */
public class DMConfig {

    /**
     * Each override below only delegates to super, so this default allows every capability and
     * supplies no device data.
     */
    public static PermissionConfig permission = new PermissionConfig() {
        @Override
        public String getOAID() {
            return super.getOAID();
        }

        @Override
        public int getOperator() {
            return super.getOperator();
        }

        @Override
        public String getAndroidId() {
            return super.getAndroidId();
        }

        @Override
        public List<String> getAppList() {
            return super.getAppList();
        }

        @Override
        public boolean isCanGetOAID() {
            return super.isCanGetOAID();
        }

        @Override
        public boolean isCanGetOperator() {
            return super.isCanGetOperator();
        }

        @Override
        public boolean isCanGetAndroidId() {
            return super.isCanGetAndroidId();
        }

        @Override
        public boolean isCanGetAppList() {
            return super.isCanGetAppList();
        }

        @Override
        public boolean isUsePersonalRecommend() {
            return super.isUsePersonalRecommend();
        }

        @Override
        public boolean isCanUseMotion() {
            return super.isCanUseMotion();
        }
    };

    /**
     * 开发者配置的权限
     */
    public DMConfig setPermission(PermissionConfig permission) {
        // This instance method writes a static field, so the last call wins across all instances.
        // Passing null stores null, which getPermissionConfig then returns.
        DMConfig.permission = permission;
        return this;
    }

    /**
     * 获取开发者对权限的设置
     */
    public PermissionConfig getPermissionConfig() {
        // This returns the shared static config, not a per-instance value.
        return DMConfig.permission;
    }

}
