package com.bririvan.sdk.ads;

// 请求相关类
public class RequestTag {
}
