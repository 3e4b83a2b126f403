package app.core.main.ui.splash;

/**
 * Splash screen and the presenter that loads what the app needs before leaving it.
 */
public interface SplashContract {

    interface SplashView {
        void setPresenter(SplashPresenter presenter);

        /**
         * The user's session is ready (logged in, or a guest session).
         */
        void authLoginSuccess();

        /**
         * The app's basic info arrived.
         */
        void getAppInfoSuccess();

        /**
         * The pull-activity award check is done, whatever its result.
         */
        void onGetPullActAwardFinish();
    }

    interface SplashPresenter {
        /**
         * Logs the user in and answers with authLoginSuccess.
         */
        void requestSplash();

        void loadUserData();

        /**
         * Checks the pull-activity award of the splash and answers with onGetPullActAwardFinish.
         */
        void showSplash();

        /**
         * Loads the app's basic info and answers with getAppInfoSuccess.
         */
        void getAppInfo();

        void loadConfig();
    }
}
