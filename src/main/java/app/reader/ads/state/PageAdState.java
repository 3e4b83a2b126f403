package app.reader.ads.state;

/**
 * Whether the reader's pages are in front (ad pages may show) or not.
 */
public class PageAdState {
    private static volatile boolean active;

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public static boolean isActive() {
        return active;
    }
}
