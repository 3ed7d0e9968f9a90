/*
 * Maps an integer value to its name string.
 */
package app.sensor;

public interface NameLookup {
    String nameOf(int value);
}
