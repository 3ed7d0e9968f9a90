/*
 * Anything that can report a String name through one method.
 */
package app.sensor;

public interface Named {
    String name();
}
