package app.sensor;

/*
 * This interface defines methods for getting and setting a timestamp value.
 */
public interface TimestampAccessor {

    Long getTimestamp();

    /**
     * Primitive form of getTimestamp, for callers that need no null.
     */
    long getTimestampValue();

    void setTimestamp(long timestamp);

    void setTimestampObject(Long timestamp);
}
