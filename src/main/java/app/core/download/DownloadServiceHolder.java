package app.core.download;

/**
 * Keeps the book download service while it runs; downloadService is null when none runs.
 */
public final class DownloadServiceHolder {
    private static final DownloadServiceHolder INSTANCE = new DownloadServiceHolder();

    public volatile BookDownloadService downloadService;

    /**
     * The running book download service.
     */
    public interface BookDownloadService {
        /** Stops every download. */
        void stop();
    }

    private DownloadServiceHolder() {
    }

    public static DownloadServiceHolder getInstance() {
        return INSTANCE;
    }
}
