/*
 * Runnable that calls onStart on the given callback; RequestSender.request posts it to the main
 * looper so that onStart runs on the main thread.
 */
package app.http.request;

public class MainThreadStarter implements Runnable {

    public final ResponseCallback callback;

    public final RequestSender sender;

    public MainThreadStarter(RequestSender sender, ResponseCallback callback) {
        this.sender = sender;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.onStart();
    }
}
