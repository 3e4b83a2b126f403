package app.reader.main.data.event;

/**
 * EventBus message asking open web pages to reload; action names the request
 * ("event_reload_webview").
 */
public class WebviewReloadEvent {
    public final String action;

    public WebviewReloadEvent(String action) {
        this.action = action;
    }
}
