package app.sensor;

/*
 * This interface defines a method getText that returns a string value.
 */
public interface StringSource {
    /**
     * Returns a text value.
     */
    String getText();
}
