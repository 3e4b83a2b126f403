/*
 * Presenter linking BookScreenVipView to ScreenVipModel; its initData performs no loading.
 */
package app.reader.welfare.vip.screen;

import com.evveza.adreader.ui.main.welfare.child.web.vip.BookScreenVipView;
import com.evveza.common.ui.mvp.YLPresenter;

public class ScreenVipPresenter extends YLPresenter<BookScreenVipView, ScreenVipModel> {

    @Override
    public void initData() {

    }

}
