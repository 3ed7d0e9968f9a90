package app.comments;

/**
 * Generic callback to get the result of an asynchronous operation.
 * @param <T> the type of the result
 */
public interface ResultCallback<T> {
    /**
     * Called once the operation finishes with a result.
     */
    void onSuccess(T result);
    /**
     * Called instead of onSuccess when the operation fails.
     */
    void onError(Throwable t);
}
