package com.evveza.adreader.ui.main.rankList.newversion.pop.bean;

/**
 * Horizontal placement of a text or view: at the start, in the centre, at the end.
 */
public enum GravityEnum {
    START, CENTER, END
}
