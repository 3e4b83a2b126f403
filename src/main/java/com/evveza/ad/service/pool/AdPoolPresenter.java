/*
 * Presenter that clears pooled ads through ReadAdPool's singleton destroy-time removal.
 */
package com.evveza.ad.service.pool;

/**
 * 广告池操作的Hook层
 */
public class AdPoolPresenter implements AdPoolContract.Presenter {

    @Override
    public void cleanResponse() {
        ReadAdPool.getInstance().removeAdOnDestroy();
    }
}
