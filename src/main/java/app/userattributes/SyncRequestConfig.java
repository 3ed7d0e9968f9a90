/*
 * Request configuration for the sync functions, built by calling the superclass constructor with
 * 0.
 */
package app.userattributes;

public final class SyncRequestConfig extends android.support.v4.media.a_2 {
    public SyncRequestConfig() {
        super(0);
    }
}
