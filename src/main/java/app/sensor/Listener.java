/*
 * Callback that receives an int id each time accept is called.
 */
package app.sensor;

public interface Listener {
    void accept(int id);
}
