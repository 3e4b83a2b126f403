package com.evveza.ad.bi.bean;

/**
 * Common type of every ad analysis record; each record kind declares its own JSON fields.
 */
public class BaseAdInfo {
}
