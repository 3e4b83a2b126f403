/*
 * A reward-ad manager that passes showNum to YYManager and leaves every tier, load and config hook
 * empty, so it never loads or pools ads on its own; onDestroy only delegates to YYManager.
 */
package com.evveza.ad.reader.manager;

import android.content.Context;

import com.evveza.ad.base.v2.manager.YYManager;
import com.evveza.ad.base.v2.response.reward.YYRewardResponse;

public class YYRewardManager extends YYManager<YYRewardResponse> {

    public YYRewardManager(int showNum) {
        super(showNum);
    }

    @Override
    public void loadTierAdEnd() {
    }

    @Override
    public void startLoadAd(Context context) {

    }

    @Override
    public void loadConfigSuccess() {

    }

    @Override
    public void loadConfigError(int http, String error) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
