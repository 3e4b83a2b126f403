/*
 * Empty marker shared by the group and single view inflation callbacks.
 */
package com.evveza.ad.base.v2.view.base;

public interface YYAdViewInflate {
}
