/*
 * Contract between the book detail presenter, which loads detail and exchange data, and the view
 * that receives either the detail or an error state.
 */
package app.bookdetail;

import com.evveza.adreader.bean.book.BookDetailFull;

public interface BookDetailContract {

    interface Presenter {
        void loadDetail(String id,boolean chapterCheck, boolean recommend);
        void cancel();

        void loadDetailByQuery(String id);

        void loadExchangeInfo();
    }

    interface View2 {

        void loadDetailSuccess(BookDetailFull data, String params);

        void loadErrorPage(int state,String id);


    }


}
