package app.engine;

/**
 * One custom event of the tracking engine: its app, name, whether it is a behaviour event, its
 * parameters (JSON text, or null) and the time it happened (0: when sent); tag labels it.
 */
public class CustomEvent {

    public final String appId;
    public final String eventName;
    public final boolean behaviour;
    public final String params;
    public final long time;
    public String tag;

    public CustomEvent(String appId, String eventName, boolean behaviour, String params, long time) {
        this.appId = appId;
        this.eventName = eventName;
        this.behaviour = behaviour;
        this.params = params;
        this.time = time == 0 ? System.currentTimeMillis() : time;
    }

    @Override
    public String toString() {
        return "CustomEvent{" + eventName + ", params=" + params + ", tag=" + tag + "}";
    }
}
