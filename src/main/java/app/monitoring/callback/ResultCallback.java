/*
 * Single-method callback through which a text result is passed back to its listener.
 */
package app.monitoring.callback;

public interface ResultCallback {
   void onResult(String result);
}
