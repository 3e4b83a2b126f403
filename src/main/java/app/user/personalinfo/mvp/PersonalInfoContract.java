/*
 * Contract for the personal info screen: the presenter loads profile data and TTS button config,
 * and the view shows them or an error.
 */
package app.user.personalinfo.mvp;

import android.content.Context;

import com.evveza.common.base.BaseContractView;

import app.user.personalinfo.bean.PersonalInfoResponse;

public interface PersonalInfoContract {
    interface Presenter {
        void loadPersonalInfo();
        void loadTtsConfig();
        void cancel();
    }

    interface View2 extends BaseContractView<Presenter> {
        void showPersonalInfo(PersonalInfoResponse response);
        void showTtsButton(boolean display);
        void loadError(int code, String msg);

        /**
         * The presenter reads this before its TTS config request.
         */
        Context getContext();
    }
}
