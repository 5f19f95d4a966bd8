/*
 * Callback that receives one int value together with an int array.
 */
package app.monitoring.provider;

public interface DataListener {
   void onData(int value, int[] values);
}
