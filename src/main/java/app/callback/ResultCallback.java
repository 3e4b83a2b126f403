/*
 * Reports success, or failure with a code; declares status constants.
 */
package app.callback;

public interface ResultCallback {
   int STATUS_CANCEL = 4,
   STATUS_DONE = 2,
   STATUS_RETRY = 3,
   STATUS_RUNNING = 1,
   STATUS_UNKNOWN = 0;

   void onFailure(int errorCode);

   void onSuccess();
}
