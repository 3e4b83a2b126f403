package com.bririvan.sdk.core;

/**
 * 心跳上报回调接口。
 */
public interface HeartbeatCallback {

    /** 心跳上报成功回调 */
    void onHeartbeatAck();
}
