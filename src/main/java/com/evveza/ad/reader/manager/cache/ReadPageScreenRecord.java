/*
 * Counts distinct ad exposures on the reading page in a process-wide singleton, resetting when the
 * date string changes or a multi-style ad arrives.
 */
package com.evveza.ad.reader.manager.cache;

import android.text.TextUtils;

import com.evveza.ad.bean.AdContent;
import com.evveza.common.YYUtils;

import java.util.HashMap;
import java.util.Map;

public class ReadPageScreenRecord {
    static ReadPageScreenRecord record = new ReadPageScreenRecord();
    private ReadPageScreenRecord(){}
    public static ReadPageScreenRecord getInstance(){
        return record;
    }
    private String exposureDate = "";
    Map<String, String> exposureAdMap = new HashMap<>();
    public void clearExposure(){
        exposureAdMap.clear();
    }
    public int getExposureCount(){
        return  exposureAdMap.size();
    }

    public void handleExposureCount(AdContent adContent) {
        final String newDateStr = YYUtils.getSimpleDate();
        boolean isMulti = adContent.isScreenMultiStyle();
        // The empty check lets the first call after start record rather than clear; on a reset the
        // current ad itself is not recorded, so the count restarts at 0.
        if( isMulti || (!TextUtils.isEmpty(exposureDate) && !exposureDate.equals(newDateStr))){
            exposureDate = newDateStr;
            exposureAdMap.clear();
        }else {
            exposureDate = newDateStr;
            if(!TextUtils.isEmpty(adContent.batchAdId)){
                // Keys dedupe, so the same batch id shown twice counts once.
                exposureAdMap.put(adContent.batchAdId, "");
            }else {
                exposureAdMap.put(adContent.getRequestId(), "");
            }
        }
    }
}
