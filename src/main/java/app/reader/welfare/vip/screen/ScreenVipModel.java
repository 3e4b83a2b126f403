/*
 * Model for the screen VIP presenter, adding nothing to YLModel.
 */
package app.reader.welfare.vip.screen;

import com.evveza.common.ui.mvp.YLModel;

public class ScreenVipModel extends YLModel<ScreenVipPresenter> {
}
