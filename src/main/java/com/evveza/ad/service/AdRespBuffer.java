/*
 * Holds ad responses and picks the best unexpired one by eCPM level, preferring the newest
 * timestamp on ties.
 */
package com.evveza.ad.service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdRespBuffer {
	private static final String TAG = "AdRespBuffer";
	private List<AdResponse> mAdRespBuffer = new ArrayList<AdResponse>();

	private int bufferMaxSize;

	public AdRespBuffer(int bufferMaxSize) {
		this.bufferMaxSize = bufferMaxSize;
	}
	
	public void addToAdBuffer(AdResponse adp) {
		if (adp != null) {
			mAdRespBuffer.add(adp);
		}
	}

	/**
	 * @param adp 如果为null则不考虑。 
	 */
	public AdResponse chooseFromAdBuffer(AdResponse adp) {
		if (adp != null) {
			mAdRespBuffer.add(adp);
		}
		
		AdResponse ap = null;
		int highestEl = 0;
		long latestTs = 0;
		Iterator<AdResponse> itr = mAdRespBuffer.iterator();

		while (itr.hasNext()) {
			AdResponse p = itr.next();
			if(p.isExpired()) {
				itr.remove();
				continue;
			}
			// Example: level/timestamp pairs 3/100, 5/50 and 5/80 pick 5/80; since the search
			// starts from 0/0, a response below level 0 is never picked.
			if (p.getEcpmLevel() > highestEl || (p.getEcpmLevel() == highestEl && p.getTimestamp() > latestTs)) {
				ap = p;
				highestEl = p.getEcpmLevel();
				latestTs = p.getTimestamp();
			}
		}
		// Trims at most one entry, the oldest, per call, so the size can stay above bufferMaxSize
		// after many adds.
		if (mAdRespBuffer.size() > bufferMaxSize) {
			mAdRespBuffer.remove(0);
		}
		return ap;
	}
	
	public int getSize() {
		return mAdRespBuffer.size();
	}
	
	public void removeFromAdBuffer(AdResponse ad) {
		Iterator<AdResponse> itr = mAdRespBuffer.iterator();
		while (itr.hasNext()) {
			AdResponse adr = itr.next();
			// Matches by identity and removes only the first match.
			if (ad == adr) {
				itr.remove(); 
				break;
			}
		}
	}
	
}
