// Stand-in for the Qumeng ad SDK's QMCustomControl: the host's privacy controls.
package com.qumeng.advlib.core;

public interface QMCustomControl {
    default boolean isCanUsePhoneState() {
        return true;
    }

    default boolean isCanUseAppList() {
        return true;
    }

    default boolean isCanUseAndroidId() {
        return true;
    }

    default String getAndroidId() {
        return null;
    }

    default boolean isCanUseOaid() {
        return true;
    }

    default String getOaid() {
        return null;
    }
}
