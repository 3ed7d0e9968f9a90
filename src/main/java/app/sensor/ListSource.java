package app.sensor;

import java.util.ArrayList;

/*
 * This interface defines a method getItems that returns a list.
 */
public interface ListSource {
    /**
     * Returns the items as an ArrayList.
     */
    ArrayList getItems();
}
