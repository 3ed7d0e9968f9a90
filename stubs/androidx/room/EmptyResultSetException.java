/*
 * Stand-in for androidx.room.EmptyResultSetException of androidx.room:room-rxjava2 (not served at
 * the Room version the build uses): thrown when a query for a single row finds none.
 */
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
