package app.reader.main.manager.event;

/**
 * Sticky EventBus event: the sign-in configuration shown with the last-read history bar has been
 * loaded, so the bar can schedule its auto close.
 */
public class HistorySignConfEvent {
}
