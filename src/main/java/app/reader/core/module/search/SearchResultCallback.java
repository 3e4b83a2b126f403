package app.reader.core.module.search;

/**
 * Host side of the search result page: asked to close its open panels (the sort popup and the
 * filter panel of the page above the list) when the list scrolls or a new search starts.
 */
public interface SearchResultCallback {
    void onPanelsDismiss();
}
