/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package app.monitoring.provider;

public interface ViewProvider {
}
