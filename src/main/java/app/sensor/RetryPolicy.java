/*
 * Adds no behaviour; its constructor only passes 4 to the superclass.
 */
package app.sensor;

public final class RetryPolicy extends o3.c_2 {
    public RetryPolicy() {
        super(4);
    }
}
