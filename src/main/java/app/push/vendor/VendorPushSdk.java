package app.push.vendor;

import java.util.LinkedHashSet;
import java.util.Set;

import app.push.PushSdk;

/**
 * Stand-in: the vendors' push SDKs are not part of this build. A vendor client keeps its switch
 * and the tags it was given, which is all ThirdPushManager asks of it.
 */
abstract class VendorPushSdk implements PushSdk {

    private boolean enabled;
    private final Set<String> tags = new LinkedHashSet<>();

    @Override
    public synchronized void addTag(String tag) {
        if (tag != null && !tag.isEmpty()) {
            tags.add(tag);
        }
    }

    @Override
    public synchronized void enable() {
        enabled = true;
    }

    @Override
    public synchronized void disable() {
        enabled = false;
    }
}
