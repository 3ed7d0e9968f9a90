/*
 * Creates a ConfiguredMode from the given ModeConfigParams.
 */
package app.sensor;

public interface SessionFactory4 {
    ConfiguredMode createSession(ModeConfigParams modeConfigParams);
}
