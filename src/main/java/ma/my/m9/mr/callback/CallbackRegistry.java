/*
 * Keeps a process-wide map from any key to a ResultCallback, so one component can register a
 * callback and another can fetch it with the same key. The map is static, so the shared instance
 * and any instance from the public constructor all see the same entries.
 */
package ma.my.m9.mr.callback;

import java.util.HashMap;

public class CallbackRegistry {
    public static CallbackRegistry getInstance() {
        return CallbackRegistry.InstanceHolder.getInstance();
    }

    private final static HashMap<Object, ResultCallback> callbacks = new HashMap<>();

    public CallbackRegistry() {

    }

    /**
     * An equal key replaces the earlier callback, and returning this lets calls be chained.
     */
    public CallbackRegistry register(Object key, ResultCallback callback) {
        callbacks.put(key, callback);
        return this;
    }

    public ResultCallback getCallback(Object key) {
        // Returns null when nothing is registered under key.
        return callbacks.get(key);
    }

    public void clear() {
        callbacks.clear();
    }

    public void unregister(Object key) {
        callbacks.remove(key);
    }

    /**
     * The holder class creates the shared instance only when getInstance is first called.
     */
    public static class InstanceHolder {
        private static final CallbackRegistry instance = new CallbackRegistry();

        private InstanceHolder() {
        }

        public static CallbackRegistry getInstance() {
            return instance;
        }
    }
}
