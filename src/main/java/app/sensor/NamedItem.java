/*
 * Contract exposing a label, an integer version and a name.
 */
package app.sensor;

public interface NamedItem {
    public String getLabel();

    public int getVersion();

    public String getName();
}
