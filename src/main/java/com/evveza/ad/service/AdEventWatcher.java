/*
 * Callbacks for missing ad config, ad shown, closed and clicked.
 */
package com.evveza.ad.service;

import com.evveza.ad.bean.AdContent;

public interface AdEventWatcher {
	public void noADConfig();	// NO AD CONFIG
	public void closed(AdContent ad);
	public void showed(AdContent ad);
	public void adClick();
}
