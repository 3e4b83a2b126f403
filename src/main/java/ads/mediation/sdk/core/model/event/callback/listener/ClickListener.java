package ads.mediation.sdk.core.model.event.callback.listener;

/**
 * The steps and targets of a click on an ad.
 */
public interface ClickListener {
    void onClickStart();

    void onClickEnd();

    void onLandingOpened();

    void onLandingClosed();

    void onDownloadClick();

    void onDeepLinkClick();

    void onSchemeClick();

    void onCardClick();

    void onTitleClick();

    void onButtonClick();

    void onImageClick();
}
