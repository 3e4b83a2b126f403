package app.ad.core.listener;

/**
 * Listener of a presenter whose ad handles its own showing (the enter-app pop); it needs only the
 * shared callbacks.
 */
public interface AdHandleListener extends AdListener2 {
}
