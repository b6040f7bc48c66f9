/*
 * Declares an empty final class with no members in this package.
 */
package app.meter.input;

public final class MeterInputHolder {
}
