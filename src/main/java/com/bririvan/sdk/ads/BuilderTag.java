package com.bririvan.sdk.ads;

/**
 * Builder类型标签
 * 用于构造函数参数区分
 */
public class BuilderTag {
    // 标签类，无需实现
}
