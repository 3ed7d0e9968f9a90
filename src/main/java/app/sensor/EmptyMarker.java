/*
 * Final class with no fields or methods beyond the default constructor.
 */
package app.sensor;

public final class EmptyMarker {}
