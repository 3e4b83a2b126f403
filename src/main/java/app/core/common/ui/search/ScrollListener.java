package app.core.common.ui.search;

/**
 * Told when a search list's scrolling came to rest (the page may hide its keyboard).
 */
public interface ScrollListener {
    void onIdle();
}
