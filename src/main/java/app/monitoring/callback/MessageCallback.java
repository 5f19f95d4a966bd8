/*
 * Single-method callback that is handed one text message per onMessage call.
 */
package app.monitoring.callback;

public interface MessageCallback {
   void onMessage(String message);
}
