package app.sensor;

/**
 * Passes the fixed value 4 to the superclass constructor.
 */
public final class TypeToken4 extends o3.c_2 {
    public TypeToken4() {
        super(4);
    }
}
