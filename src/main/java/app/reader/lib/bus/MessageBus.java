package app.reader.lib.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus; posts go to the default {@link EventBus}.
 */
public class MessageBus {

    private static final MessageBus DEFAULT = new MessageBus();

    public static MessageBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
