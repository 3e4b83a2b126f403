/*
 * Contract in which the channel presenter loads a channel by id and the view receives either the
 * ChannelInfo or a no-data or no-network error.
 */
package app.channel.contract;

import com.evveza.common.base.BaseContractView;

import app.channel.model.ChannelInfo;

public interface ChannelContract {

    interface Presenter {

        void loadChannel(int block);

        void cancel();

    }

    interface View2 extends BaseContractView<Presenter> {

        void loadSuccess(ChannelInfo block);

        void loadErrorNoData(int type, String msg);

        void loadErrorNoNet(int type, String msg);

    }
}
