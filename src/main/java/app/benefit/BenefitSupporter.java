/*
 * Contract for the benefit screen's supporter: besides the YLSupporter members it exposes a
 * Context and three DataRequest factories for benefit activity info and the level list.
 */
package app.benefit;

import android.content.Context;

import com.evveza.adreader.bean.cash.BenefitActBean;
import com.evveza.adreader.bean.cash.LevelListBean;
import com.evveza.common.ui.mvp.YLSupporter;

import java.util.List;

import app.base.flow.request.DataRequest;

public interface BenefitSupporter extends YLSupporter {
    @Override
    Context getContext();
    DataRequest<BenefitActBean> loadBenefitAct(boolean isRefreshBook);
    DataRequest<List<LevelListBean>> loadLevelList();
    DataRequest<BenefitActBean> loadBenefitInfo();
}
