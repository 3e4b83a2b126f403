/*
 * Empty marker type that AppInfo and its Builder take as a never-read constructor argument.
 */
package com.bririvan.sdk.ads;

public class AppInfoBuilderTag {
    // 标签类，无需实现
}
