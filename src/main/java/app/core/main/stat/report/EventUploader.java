package app.core.main.stat.report;

/**
 * Uploads of statistics events.
 */
public class EventUploader {

    /**
     * Told when an upload is done; filePath names what was uploaded.
     */
    public interface DownloadCallback {
        void responseSuccess(String filePath);

        void responseFail();
    }
}
