package com.evveza.common.adapter;

/**
 * Common parent of the app's listener interfaces, so a holder can keep any of them.
 */
public interface IBaseListener {
}
