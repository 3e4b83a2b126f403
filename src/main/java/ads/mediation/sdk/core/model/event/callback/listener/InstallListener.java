package ads.mediation.sdk.core.model.event.callback.listener;

/**
 * Installation of an app ad's downloaded package.
 */
public interface InstallListener {
    void onStartInstall();

    void onInstallCompleted();

    void onInstallFailed();

    void onInstallCancelled();
}
