package app.sensor;

/*
 * Common base class for configuration types such as TelephoneConfiguration.
 * It has no properties or methods of its own.
 */
public abstract class BaseConfiguration {
}
