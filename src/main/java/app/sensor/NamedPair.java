package app.sensor;

/*
 * This interface defines methods to retrieve primary and secondary text.
 */
public interface NamedPair {
    /**
     * Returns the primary text; the secondary text is separate.
     */
    String getPrimaryText();

    String getSecondaryText();
}
