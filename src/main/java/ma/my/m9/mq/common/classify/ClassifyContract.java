/*
 * Contract for the classify screens: one Presenter type serves two view types, PageView2 for
 * whole-page banner data and ClassifyView for one second-level classify with its modules, banner
 * and items.
 */
package ma.my.m9.mq.common.classify;

import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.common.base.BaseContractView;

import java.util.List;

import ma.my.m9.mq.common.classify.bean.ClassifyPageInfo;

public interface ClassifyContract {

    interface Presenter {

        void cancel();

        void loadClassifyPage(int pos);

        void loadClassifyInfo(String classfiyId);
    }

    /**
     * Fed by loadClassifyInfo in ClassifyPresenter.
     */
    interface PageView2 extends BaseContractView<Presenter> {

        void showBanners(ClassifyPageInfo pageInfo);

        void loadError(int code, String msg);
    }

    /**
     * Fed by loadClassifyPage in ClassifyPresenter.
     */
    interface ClassifyView extends BaseContractView<Presenter> {

        void showSecondClassify(BookClassifyBean.SecondClassifyBean secondClassifyBean, List<BookClassifyBean.ModuleBean> modules,
                                BookClassifyBean.BannerBean bannerBean, List<BookClassifyBean.ListItemBean> items);

        void loadError(int code, String msg);
    }

}
