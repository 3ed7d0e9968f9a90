package app.sensor;

/**
 * Same superclass argument as TypeToken4.
 */
public final class TypeToken4Alt extends o3.c_2 {
    public TypeToken4Alt() {
        super(4);
    }
}
