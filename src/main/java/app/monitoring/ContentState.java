package app.monitoring;

/**
 * Three plain enum constants with no fields or behavior of their own.
 */
public enum ContentState {
   NO_NETWORK,
   EMPTY,
   HAS_DATA;
}
