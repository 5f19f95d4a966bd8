/*
 * Groups LoadState, the three load outcomes: no network, empty, or data present.
 */
package app.monitoring.pressure;

public final class DataState {
   public static enum LoadState {
      NO_NETWORK,
      EMPTY,
      HAS_DATA
   }
}
