/*
 * Marker interface with no methods, implemented by both fragment holder classes.
 */
package app.monitoring.provider;

public interface FragmentProvider {
}
