/*
 * Contract for the rank banner list: the presenter loads one page of banners for a section or
 * cancels it, and the view receives rendered rows or an error, each tagged with the gender flag.
 */
package app.bookstore.rankbanner.mvp;

import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.common.base.BaseContractView;

import java.util.List;

public interface RankBannerContract {
    interface Presenter {
        void loadBanners(String sectionId, boolean gender, String dateNum, String trace);
        void cancel();
    }

    interface View2 extends BaseContractView<Presenter> {
        void showBanners(String title, List<BookStoreRenderObject> data, boolean show, boolean gender);
        void showError(int code, String msg, boolean gender);
    }
}
