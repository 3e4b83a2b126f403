/*
 * Codes for an ad's creative kind: none, image, video or template.
 */
package com.evveza.ad.base.v2.macro;

public interface YYAdMaterial {
    int NONE = 0;
    int IMAGE = 1;
    int VIDEO = 2;
    int TEMPLATE = 3;
}
