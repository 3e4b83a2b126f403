/*
 * Empty abstract base for theme data passed to ad views.
 */
package com.evveza.ad.base.v2.theme;

public abstract class ThemeModel {
}
