/*
 * Single-method contract: an implementer reports a count as an int.
 */
package app.sensor;

public interface CountProvider { public abstract int count(); }
