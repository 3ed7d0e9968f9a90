/*
 * Supplies a String identifier through getIdentifier.
 */
package app.sensor;

public interface IdentifierSource {
    String getIdentifier();
}
