package app.sensor;

/**
 * Same superclass argument as RetryPolicy.
 */
public final class ActivityRetryPolicy extends o3.c_2 {
    public ActivityRetryPolicy() {
        super(4);
    }
}
