/*
 * Final class with no fields or methods, so it holds no state or behaviour.
 */
package app.monitoring.pressure;

public final class PressureUtil {
}
