package app.reader.lib.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus; posts go to the default {@link EventBus}.
 */
public class MessageBus {

    private static final MessageBus DEFAULT = new MessageBus();

    /** The same bus as getDefault(). */
    public static final MessageBus INSTANCE = DEFAULT;

    public static MessageBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /** A channel keyed by an event class; its posts carry the key and the value. */
    public Channel with(Class<?> key) {
        return new Channel(key);
    }

    public class Channel {
        private final Class<?> key;

        Channel(Class<?> key) {
            this.key = key;
        }

        public void post(Object value) {
            MessageBus.this.post(new Message(key, value));
        }
    }

    /** What a channel posts. */
    public static class Message {
        public final Class<?> key;
        public final Object value;

        public Message(Class<?> key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
